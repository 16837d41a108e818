/*
 * Stores the account and session settings behind one interface: PIN, user and password, licence,
 * biometric login data, flags, business unit, session id, token expiry and geolocation timing.
 * Most are read and written through paired getters and setters. Listeners registered with
 * addAccountPropertyListener receive AccountPropertyChangeEvent objects, and the implementation
 * decides which setters fire them.
 */
package com.framework;

import java.util.Date;

public interface CPreference {
    String getPin();
    void setPin(String pin);
    /**
     * userID is non-null, and App treats a blank value as no stored user.
     */
    String getUserID();
    void setUserID(String userID);
    String getPassword();
    void setPassword(String password);
    String getLicence();
    void setLicence(String licence);
    Credentials getCredentialsForBiometricsLogin();
    void setCredentialsForBiometricsLogin(Credentials credentials);
    boolean isLoggedIn();
    void setLoggedIn(boolean loggedIn);
    boolean isAllowBiometrics();
    void setAllowBiometrics(boolean allowBiometrics);
    boolean isPermissionsAccepted();
    void setPermissionsAccepted(boolean permissionsAccepted);
    String getBusinessUnit();
    void setBusinessUnit(String unit);
    long getExpiresInMilliseconds();
    void setExpiresInMilliseconds(long expiresInMilliseconds);
    /**
     * Empty means no session. The interceptor then sends no cookie, and App resets it to empty at
     * startup.
     */
    String getAspDotNetSessionID();
    void setAspDotNetSessionID(String aspDotNetSessionID);
    String getBundleName();
    void setBundleName(String bundleName);
    String getUrlBetting();
    void setUrlBetting(String urlBetting);

    void addAccountPropertyListener(AccountPropertyListener listener);
    void removeAccountPropertyListener(AccountPropertyListener listener);

    /**
     * The expiry comes in as a String, but getTokenExpirationTime returns a Date. The
     * implementation therefore owns the conversion between the two.
     */
    void setTokenExpirationTime(String expiresIn);

    Date getTokenExpirationTime();

    long getNextGeolocationInMillSeconds();

    long getNextGeolocationInMillSecondsSinceJanuary1970();

    void setNextGeolocationInMillSeconds(long millis);
}
