/*
 * Steps the main looper one task at a time through the next ms milliseconds, and after each task
 * records the betting page's last evaluated script whenever it differs from the one before.
 */
package com.talrolin

import android.os.Looper
import android.os.SystemClock
import com.framework.WebViewManager
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's tasks due within [ms] and returns each new script the betting page got, in order. */
fun pageScripts(ms: Long = 5): List<String> {
    val looper = shadowOf(Looper.getMainLooper())
    val end = SystemClock.uptimeMillis() + ms
    val seen = mutableListOf<String>()
    var last = WebViewManager.betWebView?.let { shadowOf(it).lastEvaluatedJavascript }
    // Keeps going while tasks are ready now or the next one is due by end; a next time of zero
    // lies outside 1..end and stops the loop.
    while (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() in 1..end) {
        looper.runOneTask()
        val now = WebViewManager.betWebView?.let { shadowOf(it).lastEvaluatedJavascript }
        // Consecutive repeats of the same script, or a missing WebView, add nothing.
        if (now != null && now != last) seen += now
        last = now
    }
    return seen
}
