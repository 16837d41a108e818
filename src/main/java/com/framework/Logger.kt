/*
 * Thin wrappers over android.util.Log. The three-argument error form passes a null throwable, so
 * that log line carries no stack trace, and a crash report is written only after logcat.
 */
package com.framework

import android.util.Log
import com.talrolin.utils.IGTCrashlytics

/**
 * The app's log. An error logged with report set is also handed to the crash reports.
 */
object Logger {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String, report: Boolean) {
        e(tag, message, null, report)
    }

    fun e(tag: String, message: String, throwable: Throwable?, report: Boolean) {
        Log.e(tag, message, throwable)
        if (report) {
            IGTCrashlytics.recordException(tag, message, throwable)
        }
    }
}
