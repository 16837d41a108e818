/*
 * Exposes the app to the betting page's JavaScript. Most methods pass the page's strings straight
 * to WebViewManager, which fires the callbacks the interactors parked there; the rest open the
 * cashier, start scanning or start a new geolocation check. Only those UI calls go through the
 * main-thread Handler.
 */
package com.talrolin.ui.betting

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.framework.WebViewManager

/**
 * What the betting page calls on the app, as window.Android; each call hands on to the app's
 * side. The WebView calls these off the main thread, so UI work is posted to it.
 */
class BettingBridge(private val fragment: BettingFragmentNew) {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread the page
     * called from.
     */
    private val main = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun onGetLicenceSuccess(license: String) = WebViewManager.onGetLicenceSuccess(license)

    @JavascriptInterface
    fun onGetLicenceError(error: String) = WebViewManager.onGetLicenceError(error)

    @JavascriptInterface
    fun onGeoCheckSuccess(response: String) = WebViewManager.onGeoCheckSuccess(response)

    @JavascriptInterface
    fun onGeoCheckError(error: String) = WebViewManager.onGeoCheckError(error)

    @JavascriptInterface
    fun registerPush() = WebViewManager.registerPush()

    @JavascriptInterface
    fun mobileDeviceInfo() = WebViewManager.mobileDeviceInfo()

    @JavascriptInterface
    fun setKeyValue(message: String) = WebViewManager.setKeyValue(message)

    @JavascriptInterface
    fun getKeyValue(key: String) = WebViewManager.getKeyValue(key)

    @JavascriptInterface
    fun startMicroBlinkScanning() {
        main.post { com.talrolin.startMicroBlinkScanning() }
    }

    @JavascriptInterface
    fun openCashier(url: String, returnUrl: String) {
        main.post {
            // Stored before the activity check, so the return URL is kept even when the fragment
            // is no longer attached.
            WebViewManager.returnCashierURL = returnUrl
            // If the fragment is detached when the post runs, no cashier screen opens.
            val activity = fragment.activity ?: return@post
            activity.startActivity(Intent(activity, ActivityCashier::class.java).putExtra("CASHIER_URL", url))
        }
    }

    @JavascriptInterface
    fun startGeolocationCheck(reason: String) {
        main.post { fragment.checkGeolocation(true, reason) }
    }

    companion object {
        const val NAME = "Android"
    }
}
