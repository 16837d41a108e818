/*
 * Every field has a default, so Kotlin provides a no-argument constructor that Gson can use.
 * Absent keys then stay null instead of making parsing fail.
 */
package com.talrolin

/**
 * The page's geolocation verdict as Gson reads it; any field may be missing.
 */
class ValidateGeolocation(var result: Result? = null) {

    class Result(
        var isValid: Boolean? = null,
        var nextGeolocationInSeconds: Int? = null,
        var bufferTime: Int? = null,
        var errorMessage: String? = null,
        var troubleshooter: List<TroubleshooterItem>? = null
    )

    /**
     * getErrorMessage copies each item field for field into a Troubleshooter.
     */
    class TroubleshooterItem(
        var message: String? = null,
        var canRetry: Boolean? = null,
        var helpLink: String? = null,
        var optInLink: String? = null,
        var ruleTitle: String? = null
    )
}
