/*
 * Each call becomes one debug log line under the IGTAnalytics tag, carrying the event name and its
 * details; init logs the package name.
 */
package com.talrolin.utils

import android.app.Application
import android.net.http.SslError
import com.framework.Logger

/**
 * Stand-in for the analytics service, which is not part of this build: each event is written to
 * the log.
 */
object IGTAnalytics {
    private const val TAG = "IGTAnalytics"

    fun init(app: Application) {
        Logger.d(TAG, "init ${app.packageName}")
    }

    fun logUpdateInfoResponseFailed(throwable: Throwable) {
        Logger.d(TAG, "update_info_response_failed: $throwable")
    }

    fun logPushRegistrationSuccess() {
        Logger.d(TAG, "push_registration_success")
    }

    fun logPushRegistrationFailure() {
        Logger.d(TAG, "push_registration_failure")
    }

    fun logServerCertificateError(screen: String, error: SslError?) {
        // A null SslError prints null for both the error code and the URL.
        Logger.d(TAG, "server_certificate_error: $screen ${error?.primaryError} ${error?.url}")
    }
}
