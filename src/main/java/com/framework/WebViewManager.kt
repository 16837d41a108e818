/*
 * Bridges native Android code and the page loaded in one shared WebView. Outbound calls build a
 * JavaScript snippet that calls a method on window.mobileBridge and post it to the main looper for
 * evaluateJavascript. Inbound results from the page arrive as strings through the on...Success and
 * on...Error methods, which parse or wrap them and pass them to callback fields set by the caller.
 * Every action silently does nothing while betWebView is null, and a licence or geolocation result
 * callback must be set before the matching request is sent. Notification intents, push token
 * registration, device details and a small key-value store in shared preferences go through the
 * same bridge.
 */
package com.framework

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.talrolin.FullScreenDialog
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.mapAcquireLicenseResponse
import com.talrolin.mapValidateGeolocation
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.utils.IGTAnalytics
import org.json.JSONObject

object WebViewManager {
    /**
     * Sent to the page by the no-argument callCloseCashier; while nothing has assigned it, the
     * page receives an empty quoted string.
     */
    var returnCashierURL:String = "";
    /**
     * Posted blocks read this when they run, not when they are posted, so a view assigned or
     * cleared in between is the one used; its context is cast to MainActivity wherever a dialog is
     * shown.
     */
    var betWebView: WebView? = null

    /**
     * The licence comes back later through onGetLicenceSuccess or onGetLicenceError, not through
     * the evaluateJavascript result callback, which is left empty.
     */
    fun getLicence() {
        Logger.d("WebViewManager", " call getLicence ")
        // A 1 ms postDelayed queues the script behind work already on the main looper, since
        // evaluateJavascript must run on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.getLicense();  ") {

            }
        }, 1)
    }

    /**
     * Receives the single parsed licence wrapped in a one-element list; while this is null,
     * results are dropped.
     */
    var onCompletedGetLicenceSuccess: ((List<AcquireLicenceResponseDTO>) -> Unit)? = null
    /**
     * The Boolean this returns is ignored by onGetLicenceError.
     */
    var onCompletedGetLicenceError: ((Exception) -> Boolean)? = null

    /**
     * mapAcquireLicenseResponse runs inside the posted block, so any parse failure is raised on
     * the main thread rather than in the caller.
     */
    fun onGetLicenceSuccess(license:String) {
        Logger.d("WebViewManager", "--------------------LICENCE---------------------------")
        Logger.d("WebViewManager", license)
        Logger.d("WebViewManager", "--------------------LICENCE---------------------------")
        Handler(Looper.getMainLooper()).postDelayed({
            onCompletedGetLicenceSuccess?.invoke(listOf(mapAcquireLicenseResponse(license)))
        }, 1)
    }

    /**
     * The raw error text becomes the message of a plain Exception.
     */
    fun onGetLicenceError(error:String) {
        Logger.d("WebViewManager", "--------------------LICENCE error---------------------------")
        Logger.d("WebViewManager", error)
        Logger.d("WebViewManager", "--------------------LICENCE error---------------------------")
        Handler(Looper.getMainLooper()).postDelayed({
            onCompletedGetLicenceError?.invoke(Exception(error))
        }, 1)
    }

    /**
     * JSONObject.quote wraps the packet in double quotes and escapes any quote or backslash inside
     * it, so the packet arrives as one string argument; the answer returns through
     * onGeoCheckSuccess or onGeoCheckError.
     */
    fun doGeoCheck(geoPacket: String) {
        Logger.d("WebViewManager", "--------------------GEOPACKET check---------------------------")
        Logger.d("WebViewManager", geoPacket)
        Logger.d("WebViewManager", "--------------------GEOPACKET check---------------------------")
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.validateGeolocation( " + JSONObject.quote(geoPacket) + " );  ") {

            }
        }, 1)
    }

    var onCompletedGeoCheckSuccess: ((List<ValidateGeolocationResponseDTO>) -> Unit)? = null
    var onCompletedGeoCheckError: ((Exception) -> Boolean)? = null

    /**
     * Mirrors onGetLicenceSuccess: mapValidateGeolocation parses the response on the main thread,
     * and the result is delivered as a one-element list.
     */
    fun onGeoCheckSuccess(response:String) {
        Logger.d("WebViewManager", "--------------------GEOPACKET ---------------------------")
        Logger.d("WebViewManager", response)
        Logger.d("WebViewManager", "--------------------GEOPACKET---------------------------")
        Handler(Looper.getMainLooper()).postDelayed({
            onCompletedGeoCheckSuccess?.invoke(listOf(mapValidateGeolocation(response)))
        }, 1)
    }

    fun onGeoCheckError(error:String) {
        Logger.d("WebViewManager", "--------------------GEOPACKET error---------------------------")
        Logger.d("WebViewManager", error)
        Logger.d("WebViewManager", "--------------------GEOPACKET error---------------------------")
        Handler(Looper.getMainLooper()).postDelayed({
            onCompletedGeoCheckError?.invoke(Exception(error))
        }, 1)
    }

    /**
     * Fire-and-forget call with no arguments; nothing is reported back to native code.
     */
    fun appAwake() {
        Logger.d("WebViewManager", " call appAwake")
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("   window.mobileBridge.appAwake();  ") {

            }
        }, 1)
    }

    /**
     * Like appAwake, any outcome of the session check is handled by the page.
     */
    fun checkSession() {
        Logger.d("WebViewManager", " call checkSession")
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("   window.mobileBridge.checkSession();  ") {

            }
        }, 1)
    }

    /**
     * data is inserted unquoted and evaluated as a JavaScript expression, so it must already be a
     * valid literal such as a JSON object.
     */
    fun personalID(data: String) {
        Logger.d("WebViewManager", "--------------------personalID---------------------------")
        Logger.d("WebViewManager", data)
        Logger.d("WebViewManager", "--------------------personalID---------------------------")
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.microBlinkResponse( " + data + " );  ") {

            }
        }, 1)
    }

    /**
     * Fetches the Firebase messaging token asynchronously; on failure only an analytics event is
     * logged and the page is never told. On success the token and device details are serialised
     * with JSONObject, which escapes every value.
     */
    fun registerPush() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                IGTAnalytics.logPushRegistrationFailure()
                return@OnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result ?: ""
            val vals = JSONObject()
            vals.put("token", token)
            vals.put("platform", "Android")
            vals.put("application_id", "com.example.betapp")
            vals.put("version_code", BuildConfig.VERSION_CODE.toString()) //A positive integer corresponding to the app version.
            vals.put("version_name", BuildConfig.VERSION_NAME) //The version number
            vals.put("manufacturer", android.os.Build.MANUFACTURER)
            vals.put("model", android.os.Build.MODEL)
            vals.put("sdk_version", Build.VERSION.SDK_INT.toString())
            vals.put("release", Build.VERSION.RELEASE.toString())
            // toString(3) pretty-prints with three-space indentation; the newlines are harmless
            // inside the JavaScript call.
            val data = vals.toString(3)
            Handler(Looper.getMainLooper()).postDelayed({
                // The success event is logged right before the hand-off, even when betWebView is
                // null and nothing is delivered.
                IGTAnalytics.logPushRegistrationSuccess()
                betWebView?.evaluateJavascript(" window.mobileBridge.pushNotification( " + data + " );  ") {

                }
            }, 1)
        })
    }

    /**
     * Picks one action per intent in priority order: a VIEW link to the expected host, then title
     * and message extras, then a URL extra, then push notification data. A null intent, or one
     * matching none of these, only produces log output. delayMillis applies only to the URL-extra
     * branch; the others use fixed delays of 1, 0 and 2500 ms.
     */
    fun checkIntent(intent: Intent?, delayMillis: Long) {
        val data: Uri?  = intent?.data
        val host: String?  = intent?.data?.host
        Logger.d("dynamic links Web Manager", " data  $data, data host $host")
        Logger.d("WebViewManager", "intent: '" + intent)
        Logger.d("WebViewManager", "extras: '" + intent?.extras)

        val myAction = intent?.getAction()
        val myData = intent?.getData()
        val myExtras = intent?.getExtras()
        if (myExtras != null) {
            for (key in myExtras.keySet()) {
                Logger.d("WebViewManager", "extras: " + key + ": " + myExtras.get(key))
            }
        }
        // Both conditions must hold; a VIEW intent for any other host falls through to the extras
        // checks below.
        if (myAction == Intent.ACTION_VIEW  && myData?.host == "sportsbook.example") {
            Logger.d("WebViewManager", "host: " + myData?.host + ",path "+myData?.path)
            val url=  myData?.scheme + "://" + myData?.host + myData?.path
            Logger.d("WebViewManager", "--------------------userVerification---------------------------")
            Logger.d("WebViewManager", url)
            Logger.d("WebViewManager", "--------------------userVerification---------------------------")
            Handler(Looper.getMainLooper()).postDelayed({
                // Quoted as a JS string literal so the link cannot inject script
                betWebView?.evaluateJavascript("  window.mobileBridge.userVerification( " + JSONObject.quote(url) + " );  ") {

                }
            }, 1)
        } else {
            // Both keys must be present; if either is missing, the URL and push-data checks are
            // tried instead.
            if (myExtras != null && myExtras.containsKey("igt.title") && myExtras.containsKey("igt.message")) {
                val title = myExtras.getString("igt.title")
                val message = myExtras.getString("igt.message")
                Handler(Looper.getMainLooper()).postDelayed({
                    betWebView?.let {
                        // The WebView's context is cast to MainActivity to build the dialog, and
                        // the OK button only dismisses it.
                        val alertDialogBuilder = AlertDialog.Builder(it.context as MainActivity)
                        alertDialogBuilder.setPositiveButton("OK") { d, wid -> }
                        alertDialogBuilder.setMessage(message).setTitle(title)
                        val alertDialog = alertDialogBuilder.create()
                        alertDialog.show()
                    }
                }, 0)
            } else {
                if (myExtras != null && myExtras.containsKey("igt.url")) {
                    // url.toString() turns a missing string value into the text null before
                    // quoting, so the page always receives a string.
                    val url = myExtras.getString("igt.url")
                    Logger.d("WebViewManager", "open url:" + url)
                    // This is the only branch that uses the caller's delayMillis.
                    Handler(Looper.getMainLooper()).postDelayed({
                        betWebView?.evaluateJavascript("  window.mobileBridge.userVerification( " + JSONObject.quote(url.toString()) + " );  ") {

                        }
                    }, delayMillis)
                } else {
                    if (myExtras != null && myExtras.containsKey("igt.push_notification_data")) {
                        val data: String? = myExtras.getString("igt.push_notification_data")
                        Logger.d("WebViewManager", "data: '" + data + " betWebView:" + betWebView)
                        // Waits 2500 ms before showing the full-screen dialog through
                        // MainActivity's support fragment manager; if betWebView is still null
                        // then, nothing is shown.
                        Handler(Looper.getMainLooper()).postDelayed({
                            betWebView?.let {
                                val fragment = FullScreenDialog()
                                fragment.data = data
                                val manager: FragmentManager = (it.context as MainActivity).getSupportFragmentManager()
                                fragment.show(manager, "FullScreenDialog")
                            }
                        }, 2500)
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget call; the page handles whatever the maintenance check finds.
     */
    fun checkMaintenance() {
        Logger.d("WebViewManager", " checkMaintenance")
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.checkMaintenance();  ") {

            }
        }, 1)
    }

    /**
     * Reports the stored returnCashierURL; the overload below sends a caller-supplied value
     * instead, and both are quoted as string literals.
     */
    fun callCloseCashier() {
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.cashierClosed( " +
                    JSONObject.quote(returnCashierURL)  + " );  ") {

            }
        }, 1)
    }

    fun callCloseCashier(param:String) {
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.cashierClosed( " +
                    JSONObject.quote(param) + " );  ") {

            }
        }, 1)
    }

    /**
     * json is inserted as-is, so it must already be a valid JavaScript expression.
     */
    fun lookupAddressResponse(json: String) {
        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.lookupAddressResponse( " +
                    json + " );  ") {
            }
        }, 1)
    }

    /**
     * Gathers the ANDROID_ID setting, the device model and manufacturer, the SDK level, app
     * version details and the bundle version, and passes them to the page's mobileDeviceInfo in a
     * single object argument.
     */
    fun mobileDeviceInfo() {
        val device_id = Settings.Secure.getString(App.app.contentResolver, Settings.Secure.ANDROID_ID)
        val model = android.os.Build.MODEL
        val manufacturer = android.os.Build.MANUFACTURER
        val version_code = BuildConfig.VERSION_CODE.toString()
        val version_name = BuildConfig.VERSION_NAME
        val application_id = "com.example.betapp"
        val platform = "Android"
        val sdk_version = Build.VERSION.SDK_INT.toString()
        val bundle_version = BuildConfig.BUNDLE_VERSION

        // Single quotes make this a JavaScript object literal rather than strict JSON; it works
        // because evaluateJavascript parses it as script.
        val data = "{" +
                "'device_id': '" + device_id + "' , " +
                "'model': '" + model + "' , " +
                "'manufacturer': '" + manufacturer + "' , " +
                "'version_code': '" + version_code + "' , " +
                "'version_name': '" + version_name + "'" +
                ", 'application_id': '" + application_id + "'" +
                " ,'platform': '" + platform + "'" +
                ", 'sdk_version': '" + sdk_version + "'" +
                " ,'bundle_version': '" + bundle_version + "'" +
                "}"

        Logger.d("MobileINFO", data)

        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript("  window.mobileBridge.mobileDeviceInfo( " +
                    data + "  );  ") {
            }
        }, 1)
    }

    /**
     * Parses message with Gson as a flat JSON object and stores every entry in the WebPreferences
     * file; keys already stored are overwritten and all others are kept.
     */
    fun setKeyValue(message: String) {
        val json: Map<String, String> =
            GsonHelper.gson.fromJson<Map<String, String>>(
                message,
                MutableMap::class.java
            )

        val editor = App.app.getSharedPreferences("WebPreferences", Context.MODE_PRIVATE).edit()

        json.forEach { (key, value) ->
            editor.putString(key, value)
        }
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit()
    }

    /**
     * Reads from the same WebPreferences file and sends the key and value back to
     * getKeyValueFromNative; a missing key yields an empty string. For example, key theme with
     * stored value dark sends {'key': "theme", 'value': "dark"}.
     */
    fun getKeyValue(key: String) {
        val result = App.app.getSharedPreferences("WebPreferences", Context.MODE_PRIVATE).getString(key, "")

        val resultObj = "  window.mobileBridge.getKeyValueFromNative({'key': " +
                JSONObject.quote(key) + ", 'value': "  + JSONObject.quote(result) + "}); "

        Handler(Looper.getMainLooper()).postDelayed({
            betWebView?.evaluateJavascript( resultObj) {
            }
        }, 1)
    }


}
