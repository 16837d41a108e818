/*
 * Callers may invoke both unconditionally: neither reads its arguments, and the Intent receiver
 * may be null.
 */
package com.talrolin.api.appsflyer

import android.app.Activity
import android.content.Intent

/**
 * AppsFlyer is an ad-attribution service that is not part of this build: both functions do
 * nothing on purpose.
 */
fun initializeAppFlyer(activity: Activity) {
}

fun Intent?.setAppsFlyerIntent(activity: Activity) {
}
