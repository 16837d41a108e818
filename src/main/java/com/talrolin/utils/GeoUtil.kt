/*
 * Keeps process-wide state in one object: the background flag and at most one pending check, which
 * applicationDidBecomeActive runs once and then clears. A later runWhenActive call made in the
 * background replaces the earlier pending check, so only the newest one runs.
 */
package com.talrolin.utils

import com.framework.Logger
import com.framework.WebViewManager

/**
 * Geolocation timing: the delay to the next check, and whether the app is in the foreground. A
 * check that falls due while the app is in the background waits and runs when it becomes active.
 */
object GeoUtil {
    private var inBackground = false
    private var pendingCheck: (() -> Unit)? = null

    /**
     * The next check in milliseconds: the server's interval less the buffer, both in seconds.
     */
    fun doGetGeolocationDelay(nextGeolocationInSeconds: Long, bufferTime: Long?): Long {
        // For example, 300 with a buffer of 30 gives 270000. A null buffer counts as 0, and a
        // buffer larger than the interval gives a negative result.
        val delay = (nextGeolocationInSeconds - (bufferTime ?: 0L)) * 1000L
        Logger.d("GeoUtil", "next geolocation in $delay ms")
        return delay
    }

    fun applicationDidEnterBackground() {
        inBackground = true
    }

    fun applicationDidBecomeActive() {
        // A resume without an earlier background call neither wakes the page nor runs anything.
        if (!inBackground) return
        inBackground = false
        WebViewManager.appAwake()
        val check = pendingCheck
        pendingCheck = null
        check?.invoke()
    }

    /**
     * Runs a due check now in the foreground, or keeps it for the return from the background.
     */
    fun runWhenActive(check: () -> Unit) {
        if (inBackground) pendingCheck = check else check()
    }
}
