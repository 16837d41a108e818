/*
 * Persists account and session settings for the app and tells registered listeners about each
 * change. Most values go to the app's default SharedPreferences under the keys in the companion
 * object, while the password, PIN and biometric-login credentials go to an
 * EncryptedSharedPreferences file that is built lazily on first use. A notifying setter reads the
 * old value first, writes it with a synchronous commit, then passes the property key, old value
 * and new value to every listener in registration order. The bundle name and the token expiration
 * string live only in fields, so both reset with each new instance.
 */
package com.framework

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The lint check is silenced because the SimpleDateFormat instances below are built without an
 * explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
class PreferenceImp(private val app: Application) : CPreference {

    /**
     * Key names for stored values. PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES serves twice: as the
     * encrypted file's name and as the key inside that file that holds the credentials JSON.
     */
    companion object {
        val PROPERTY_BUSINESS_UNIT: String = "business_unit_2"
        val PROPERTY_PASSWORD: String = "property_password_2"
        val PROPERTY_URL_BETTING: String = "PROPERTY_URL_BETTING"
        val PROPERTY_USER_ID: String = "UserID"
        val PROPERTY_PERMISSIONS_ACCEPTED: String = "PROPERTY_PERMISSIONS_ACCEPTED"
        val PROPERTY_LOGGED_IN: String = "LoggedInC"
        val PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES: String = "PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES"
        val PROPERTY_LICENCE: String = "PROPERTY_LICENCE2"
        val PROPERTY_NEXT_GEOLOCATION_IN_SECONDS: String = "PROPERTY_NEXT_GEOLOCATION_IN_SECONDS"
        val PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970: String = "PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970"
        val PROPERTY_EXPIRES_IN_MILLISECONDS: String = "PROPERTY_EXPIRES_IN_MILLISECONDS"
        val PROPERTY_ASP_DOT_NET_SESSION_ID: String = "ASP_DOT_NET_SESSION_ID"
        val PROPERTY_ASK_BIOMETRICS: String = "PROPERTY_ASK_BIOMETRICS"
        val PROPERTY_PIN: String = "PROPERTY_PIN"
    }

    /**
     * Registered listeners, kept unique by identity in addAccountPropertyListener and called in
     * insertion order.
     */
    private val listeners = ArrayList<AccountPropertyListener>()
    /**
     * Held only in memory, so every new instance starts from this epoch value. Any value set later
     * must match the pattern parsed in getTokenExpirationTime.
     */
    var tokenExpiration = "1970-01-01T00:00:00.000Z"
    /**
     * Built by createEncryptedSharedPreferences on first access, so key and file setup runs only
     * when an encrypted value is first read or written; every later use shares that instance.
     */
    private val getEncryptedSharedPreferences: SharedPreferences by lazy { createEncryptedSharedPreferences() }
    /**
     * Held only in memory; it starts empty and is never written to a preference file.
     */
    private var bundleName = ""

    override fun setBundleName(bundleName: String) {
        this.bundleName = bundleName
    }

    override fun getBundleName(): String {
        return bundleName
    }

    override fun isPermissionsAccepted(): Boolean {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getBoolean(PROPERTY_PERMISSIONS_ACCEPTED, false)
    }

    /**
     * The previous value is read before the write so listeners get both, and they are notified
     * even when the new value equals the old one.
     */
    override fun setPermissionsAccepted(permissionsAccepted: Boolean) {
        val currentPermissionsAccepted = isPermissionsAccepted()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putBoolean(PROPERTY_PERMISSIONS_ACCEPTED, permissionsAccepted)
        // commit blocks until the write finishes, so a get called by a listener already sees the
        // new value.
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_PERMISSIONS_ACCEPTED, currentPermissionsAccepted, permissionsAccepted)
    }

    override fun isLoggedIn(): Boolean {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getBoolean(PROPERTY_LOGGED_IN, false)
    }

    override fun setLoggedIn(loggedIn: Boolean) {
        val currentLoggedIn = isLoggedIn()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putBoolean(PROPERTY_LOGGED_IN, loggedIn)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_LOGGED_IN, currentLoggedIn, loggedIn)
    }

    /**
     * Wraps the change in an AccountPropertyChangeEvent with this instance as its source; values
     * are passed as Any, so Boolean, Long and String properties share one event type.
     */
    private fun notifyAccountPropertyListener(propertyName: String, oldValue: Any, newValue: Any) {
        notifyAccountPropertyListener(AccountPropertyChangeEvent(this, propertyName, oldValue, newValue))
    }

    /**
     * Listeners run one after another on the caller's thread; an exception thrown by one
     * propagates and the remaining listeners are not called.
     */
    private fun notifyAccountPropertyListener(e: AccountPropertyChangeEvent) {
        for (listener in listeners) {
            listener.propertyChange(e)
        }
    }

    override fun addAccountPropertyListener(listener: AccountPropertyListener) {
        // Compares by identity (===) rather than equals, so adding the same object twice does
        // nothing, while two distinct but equal listeners are both kept.
        val it = listeners.listIterator()
        while (it.hasNext()) {
            val registered = it.next()
            if (registered === listener)
                return
        }
        listeners.add(listener)
    }

    override fun removeAccountPropertyListener(listener: AccountPropertyListener) {
        // Scans the whole list and removes through the iterator, which avoids
        // ConcurrentModificationException; a listener that was never added leaves the list
        // unchanged.
        val it = listeners.listIterator()
        while (it.hasNext()) {
            val registered = it.next()
            if (registered === listener)
                it.remove()
        }
    }

    override fun setUrlBetting(urlBetting: String) {
        val currentUrlBetting = getUrlBetting()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putString(PROPERTY_URL_BETTING, urlBetting)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_URL_BETTING, currentUrlBetting, urlBetting)
    }

    override fun getUrlBetting(): String {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        // A missing key yields the empty string; the elvis covers the nullable return type of
        // getString.
        return settings.getString(PROPERTY_URL_BETTING, "") ?: ""
    }

    override fun setUserID(userID: String) {
        val currentUserID = getUserID()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putString(PROPERTY_USER_ID, userID)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_USER_ID, currentUserID, userID)
    }

    override fun getUserID(): String {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getString(PROPERTY_USER_ID, "") ?: ""
    }

    override fun setLicence(licence: String) {
        val currentLicence = getLicence()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putString(PROPERTY_LICENCE, licence)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_LICENCE, currentLicence, licence)
    }

    override fun getLicence(): String {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getString(PROPERTY_LICENCE, "") ?: ""
    }

    /**
     * The string is stored unchecked; a malformed value only fails later, when
     * getTokenExpirationTime parses it.
     */
    override fun setTokenExpirationTime(time: String) {
        this.tokenExpiration = time
    }

    override fun getTokenExpirationTime(): Date {
        // The 'Z' is a quoted literal, not a zone designator, so the zone comes from the timeZone
        // set next; with UTC, the initial epoch string parses to a Date whose time is 0.
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        // parse throws ParseException when the text does not match the pattern.
        val termDate = utcFormat.parse(tokenExpiration)!!

        // This second formatter only feeds the log line below, showing the same instant in the
        // device's zone; the returned Date does not depend on it.
        val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        localFormat.timeZone = TimeZone.getDefault()

        Logger.d("TokenExpirationTime", "TokenExpiration String: " + this.tokenExpiration)
        Logger.d("TokenExpirationTime", "TokenExpiration UTC DATE: $termDate")
        Logger.d("TokenExpirationTime", "TokenExpiration TO LOCAL: " + localFormat.format(termDate))
        return termDate
    }

    /**
     * Absolute wall-clock time written by doSetNextGeolocationInMillSeconds; 0 when nothing has
     * been scheduled yet.
     */
    override fun getNextGeolocationInMillSecondsSinceJanuary1970(): Long {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getLong(PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970, 0)
    }

    override fun getNextGeolocationInMillSeconds(): Long {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        // Falls back to 60 when no interval has ever been stored.
        return settings.getLong(PROPERTY_NEXT_GEOLOCATION_IN_SECONDS, 60)
    }

    override fun setNextGeolocationInMillSeconds(nextGeolocationInMillSeconds: Long) {
        Logger.d("NEXT CHECK", "NEXT CHECK REAL:$nextGeolocationInMillSeconds")
        doSetNextGeolocationInMillSeconds(nextGeolocationInMillSeconds)
    }

    // Stores the interval and the absolute time (epoch millis) of the next check
    private fun doSetNextGeolocationInMillSeconds(nextGeolocationInMillSeconds: Long) {
        Logger.d("NEXT CHECK", "NEXT CHECK:$nextGeolocationInMillSeconds")
        val currentNextGeolocation = getNextGeolocationInMillSeconds()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putLong(PROPERTY_NEXT_GEOLOCATION_IN_SECONDS, nextGeolocationInMillSeconds)
        // Example: called when Date().time is 1,700,000 with an interval of 60,000, this stores
        // 60,000 and 1,760,000. The absolute value is fixed at write time from the device clock.
        editor.putLong(PROPERTY_NEXT_GEOLOCATION_IN_SECONDS_SINCE_JANUARY_1970, Date().time + nextGeolocationInMillSeconds)
        editor.commit()
        // Only the interval change is reported; the absolute-time key gets no event of its own.
        notifyAccountPropertyListener(PROPERTY_NEXT_GEOLOCATION_IN_SECONDS, currentNextGeolocation, nextGeolocationInMillSeconds)
    }

    override fun getExpiresInMilliseconds(): Long {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getLong(PROPERTY_EXPIRES_IN_MILLISECONDS, 0)
    }

    override fun setExpiresInMilliseconds(expiresInMilliseconds: Long) {
        Logger.d("setExpiresInMilliseconds", "setExpiresInMilliseconds :$expiresInMilliseconds")
        val currentExpiresInMilliseconds = getExpiresInMilliseconds()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putLong(PROPERTY_EXPIRES_IN_MILLISECONDS, expiresInMilliseconds)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_EXPIRES_IN_MILLISECONDS, currentExpiresInMilliseconds, expiresInMilliseconds)
    }

    override fun setPassword(password: String) {
        // Reading first can also move a plaintext copy into the encrypted file through
        // getEncryptedString; listeners then receive the old and new password as plain strings in
        // the event.
        val currentPassword = this.getPassword()
        putEncryptedString(PROPERTY_PASSWORD, password)
        notifyAccountPropertyListener(PROPERTY_PASSWORD, currentPassword, password)
    }

    override fun getPassword(): String {
        return getEncryptedString(PROPERTY_PASSWORD)
    }

    override fun setBusinessUnit(unit: String) {
        val currentBusinessUnit = this.getBusinessUnit()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putString(PROPERTY_BUSINESS_UNIT, unit)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_BUSINESS_UNIT, currentBusinessUnit, unit)
    }

    override fun getBusinessUnit(): String {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getString(PROPERTY_BUSINESS_UNIT, "") ?: ""
    }

    override fun setAspDotNetSessionID(aspDotNetSessionID: String) {
        val currentAspDotNetSessionID = this.getAspDotNetSessionID()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putString(PROPERTY_ASP_DOT_NET_SESSION_ID, aspDotNetSessionID)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_ASP_DOT_NET_SESSION_ID, currentAspDotNetSessionID, aspDotNetSessionID)
    }

    override fun getAspDotNetSessionID(): String {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        return settings.getString(PROPERTY_ASP_DOT_NET_SESSION_ID, "") ?: ""
    }

    /**
     * A null credentials object is stored as an empty string, which
     * getCredentialsForBiometricsLogin turns back into null; listeners receive these JSON strings,
     * not Credentials objects.
     */
    override fun setCredentialsForBiometricsLogin(credentials: Credentials?) {
        val currentCredentials = getCredentialsForBiometricsLogin()
        val currentCredentialsJson = if (currentCredentials != null) GsonHelper.gson.toJson(currentCredentials) else ""

        val credentialsJson = if (credentials != null) GsonHelper.gson.toJson(credentials) else ""

        val settings = getEncryptedSharedPreferences
        val editor = settings.edit()
        editor.putString(PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES, credentialsJson)
        editor.commit()

        notifyAccountPropertyListener(PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES, currentCredentialsJson, credentialsJson)
    }

    override fun getCredentialsForBiometricsLogin(): Credentials? {
        val settings = getEncryptedSharedPreferences
        val jsonCredentials = settings.getString(PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES, "")
        // An empty or missing entry means no credentials; a non-empty string that is not valid
        // JSON for Credentials makes Gson throw.
        return if (jsonCredentials != null && jsonCredentials.isNotEmpty()) {
            GsonHelper.gson.fromJson(jsonCredentials,
                Credentials::class.java)
        } else null
    }

    override fun isAllowBiometrics(): Boolean {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        // Defaults to true, so biometrics count as allowed until set to false.
        return settings.getBoolean(PROPERTY_ASK_BIOMETRICS, true)
    }

    override fun setAllowBiometrics(allowBiometrics: Boolean) {
        val currentAllowBiometrics = isAllowBiometrics()
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val editor = settings.edit()
        editor.putBoolean(PROPERTY_ASK_BIOMETRICS, allowBiometrics)
        editor.commit()
        notifyAccountPropertyListener(PROPERTY_ASK_BIOMETRICS, currentAllowBiometrics, allowBiometrics)
    }

    /**
     * Unlike setPassword, this neither reads the old value nor notifies listeners.
     */
    override fun setPin(pin: String) {
        putEncryptedString(PROPERTY_PIN, pin)
    }

    override fun getPin(): String {
        return getEncryptedString(PROPERTY_PIN)
    }

    private fun putEncryptedString(key: String, value: String) {
        val editor = getEncryptedSharedPreferences.edit()
        editor.putString(key, value)
        editor.commit()
        // Removes any plaintext copy under the same key from the default preferences so the value
        // is kept only in the encrypted file.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(key).commit()
    }

    // Values written by earlier versions to the default preferences are moved over on first read
    private fun getEncryptedString(key: String): String {
        // Example: if the encrypted file lacks the key but the default preferences hold it, the
        // value is copied into the encrypted file, deleted from the defaults and returned, and the
        // next call finds it encrypted. A key present in neither place yields an empty string.
        val encrypted = getEncryptedSharedPreferences
        val value = encrypted.getString(key, null)
        if (value != null) return value
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        val stored = settings.getString(key, null) ?: return ""
        encrypted.edit().putString(key, stored).commit()
        settings.edit().remove(key).commit()
        return stored
    }

    /**
     * The master key uses AES256-GCM. Key names are encrypted deterministically with AES256-SIV so
     * lookups by key still work, and values are encrypted with AES256-GCM.
     */
    private fun createEncryptedSharedPreferences(): SharedPreferences {
        val encryptionKey = MasterKey.Builder(app)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            app,
            PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES,
            encryptionKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
