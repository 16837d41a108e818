package com.framework

import java.util.Date

interface CPreference {
    /**
     * userID is non-null, and App treats a blank value as no stored user.
     */
    var pin: String?
    var userID: String
    var password: String?
    var licence: String?
    var credentialsForBiometricsLogin: Credentials?
    var isLoggedIn: Boolean
    var isAllowBiometrics: Boolean
    var isPermissionsAccepted: Boolean
    var businessUnit: String?
    var expiresInMilliseconds: Long
    /**
     * Empty means no session. The interceptor then sends no cookie, and App resets it to empty at
     * startup.
     */
    var aspDotNetSessionID: String
    var bundleName: String?
    var urlBetting: String?

    fun addAccountPropertyListener(listener: AccountPropertyListener)
    fun removeAccountPropertyListener(listener: AccountPropertyListener)

    fun setTokenExpirationTime(expiresIn: String)

    fun geTokenExpirationTime(): Date?

    fun geNextGeolocationInMillSeconds(): Long

    fun geNextGeolocationInMillSecondsSinceJanuary1970(): Long

    fun setNextGeolocationInMillSeconds(millis: Long)
}
