/*
 * Both calls write one debug line under the IGTCrashlytics tag: either the user id, or the tag,
 * message and the throwable's string form, where a null throwable prints as null.
 */
package com.talrolin.utils

import com.framework.Logger

/**
 * Stand-in for the crash-report service, which is not part of this build: each report is written
 * to the log.
 */
object IGTCrashlytics {
    private const val TAG = "IGTCrashlytics"

    fun setUserId(userID: String) {
        Logger.d(TAG, "user: $userID")
    }

    fun recordException(tag: String, message: String, throwable: Throwable?) {
        Logger.d(TAG, "$tag: $message $throwable")
    }
}
