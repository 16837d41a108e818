package com.framework

/**
 * The user id and password kept for biometric login, stored as JSON in the encrypted preferences.
 */
data class Credentials(val userID: String, val password: String)
