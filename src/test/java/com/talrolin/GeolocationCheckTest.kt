/*
 * Robolectric tests of the geolocation check that the betting page drives through the JavaScript
 * interface named "Android". The test calls the bridge as the page would, and reads the last
 * script evaluated in the WebView to see what the app asks next. The flow runs
 * startGeolocationCheck, then a getLicense() script, the licence callback, a validateGeolocation
 * script carrying a JSON packet, and the result callback. Failures start the error screen for a
 * result and may show an alert dialog. Time moves only by idling the main looper, which is how
 * scheduled and paused checks are tested. The last test calls the mapping helpers directly.
 */
package com.talrolin

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.framework.MainActivity
import com.framework.PreferenceImp
import com.framework.WebViewManager
import com.google.gson.Gson
import com.talrolin.api.translation.TranslationManager
import com.talrolin.api.translation.TranslationService
import com.talrolin.mobilemiosk.R
import com.talrolin.ui.betting.ActivityVelveTecErrors
import com.talrolin.ui.betting.BettingBridge
import com.talrolin.ui.betting.LocationErrorResponse
import com.velvetec.client.Error
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * The geolocation check run from the betting page, its error screen and dialogs.
 * The test plays the page; Robolectric's shadows stand in for the device's location and Bluetooth.
 */
@RunWith(RobolectricTestRunner::class)
class GeolocationCheckTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var webView: WebView
    private lateinit var bridge: BettingBridge
    /**
     * A getter, so every read returns the adapter whose shadow state the test has just changed.
     */
    private val adapter get() = app.getSystemService(BluetoothManager::class.java).adapter
    /**
     * A valid result asking for the next check in 300 s with a 60 s buffer; the delay becomes (300
     * - 60) × 1000 = 240000 ms.
     */
    private val allowed = """{"result":{"isValid":true,"nextGeolocationInSeconds":300,"bufferTime":60}}"""

    /**
     * Grants location and Bluetooth-connect permission and turns Bluetooth on before MainActivity
     * is built, so a check can pass the client's device checks.
     */
    private fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        PreferenceImp(app).isPermissionsAccepted = true
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Lets the startup work posted to the main looper run before the WebView is read.
        idle()
        // The translations are read on the io pool: here they are read at once.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The betting WebView must have been created during startup; !! throws otherwise.
        webView = WebViewManager.betWebView!!
        // The object the page would call through window.Android.
        bridge = shadowOf(webView).getJavascriptInterface("Android") as BettingBridge
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun idle(ms: Long = 50) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

    /**
     * Only the most recent script is kept, so every check sees the latest request the app made.
     */
    private fun js() = shadowOf(webView).lastEvaluatedJavascript

    /**
     * Starts a login check, confirms the app asked the page for the licence, and answers with
     * "LIC-7".
     */
    private fun askAndGiveLicence() {
        bridge.startGeolocationCheck("login")
        idle()
        assertTrue(js().contains("getLicense()"))
        bridge.onGetLicenceSuccess("LIC-7")
        idle()
    }

    /**
     * Reads the intent MainActivity started for a result, checks that it targets the error screen,
     * and builds that screen from it so its views can be read.
     */
    private fun errorScreen(): ActivityVelveTecErrors {
        val request = shadowOf(main.get()).nextStartedActivityForResult.intent
        assertEquals(ActivityVelveTecErrors::class.java.name, request.component!!.className)
        return Robolectric.buildActivity(ActivityVelveTecErrors::class.java, request).setup().get()
    }

    /**
     * Turns each error row into "title|message|help-button-visible" for compact comparisons.
     */
    private fun rows(screen: Activity) = screen.findViewById<LinearLayout>(R.id.error_views_layout).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.title_error).text.toString() + "|" + it.findViewById<TextView>(R.id.error).text +
                "|" + (it.findViewById<Button>(R.id.helplinkbutton).visibility == View.VISIBLE)
        }
    }

    @Test
    fun allowedCheckHidesProgressAndRunsTheNextWhenDue() {
        start()
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.39; longitude = -88.89 })
        askAndGiveLicence()
        val overlay = main.get().findViewById<View>(R.id.betting_overlay_circle)
        assertEquals(View.VISIBLE, overlay.visibility)
        // The packet is passed as a quoted JS string literal between "validateGeolocation( " and "
        // );". JSONTokener turns the literal back into the raw string, which is then parsed as
        // JSON.
        val quoted = js().substringAfter("validateGeolocation( ").substringBeforeLast(" );")
        val packet = JSONObject(JSONTokener(quoted).nextValue() as String)
        assertEquals("LIC-7", packet.getString("licence"))
        assertEquals("login", packet.getString("reason"))
        assertEquals(30.39, packet.getDouble("latitude"), 0.0)
        assertEquals(-88.89, packet.getDouble("longitude"), 0.0)

        bridge.onGeoCheckSuccess(allowed)
        idle()
        assertEquals(View.GONE, overlay.visibility)
        // (300 - 60) × 1000 = 240000, from the allowed answer.
        assertEquals(240_000L, PreferenceImp(app).getNextGeolocationInMillSeconds())
        idle(239_000)
        // At 239000 ms no new request has been made, so the last script is still the validation.
        assertTrue(js().contains("validateGeolocation"))
        idle(1_000)
        // One more second reaches 240000 ms, and the next check begins by asking for the licence.
        assertTrue(js().contains("getLicense()"))

        // A check that falls due in the background runs on the return.
        bridge.onGetLicenceSuccess("LIC-7")
        idle()
        bridge.onGeoCheckSuccess(allowed)
        idle()
        main.pause()
        // While paused, idling past the 240000 ms mark makes no new request.
        idle(240_002)
        assertTrue(js().contains("validateGeolocation"))
        // On resume, the check that fell due while paused is started.
        main.resume()
        idle()
        assertTrue(js().contains("getLicense()"))
    }

    @Test
    fun notAllowedListsTroubleshootersAndTryAgainChecksAgain() {
        start()
        // A location at the default coordinates, which is enough to reach the validation step.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER))
        askAndGiveLicence()
        bridge.onGeoCheckSuccess("""{"result":{"isValid":false,"troubleshooter":[
            {"ruleTitle":"Outside area","message":"You are outside.","canRetry":true,"helpLink":"https://help.example/area"},
            {"ruleTitle":"VPN","message":"Turn off your VPN.","helpLink":"not a link"}]}}""")
        idle()
        val screen = errorScreen()
        assertEquals("Found 2 Errors", screen.findViewById<TextView>(R.id.text_title).text.toString())
        // Both troubleshooter entries become rows in order; only the entry whose helpLink is a
        // real link gets a visible help button.
        assertEquals(listOf("Outside area|You are outside.|true", "VPN|Turn off your VPN.|false"), rows(screen))

        // A second copy of the screen is used for cancel, so the first copy stays open for the
        // try-again part.
        val cancelled = Robolectric.buildActivity(ActivityVelveTecErrors::class.java, screen.intent).setup().get()
        cancelled.findViewById<Button>(R.id.button_cancel).performClick()
        assertTrue(cancelled.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertNull(shadowOf(cancelled).resultIntent)
        shadowOf(main.get()).receiveResult(screen.intent, Activity.RESULT_CANCELED, null)
        idle()
        // A cancelled result starts nothing new; the last script is still the earlier validation.
        assertTrue(js().contains("validateGeolocation"))

        screen.findViewById<Button>(R.id.button_try_again).performClick()
        assertTrue(screen.isFinishing)
        // Hands the try-again result, with its intent, back to MainActivity as the system would.
        shadowOf(main.get()).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
        // Try again begins a new check, which first asks for the licence.
        assertTrue(js().contains("getLicense()"))
    }

    @Test
    fun clientFailuresReachTheScreenAndTheDialogs() {
        start()
        // Bluetooth is turned off after startup, so the next check fails on the client side before
        // any validation.
        shadowOf(adapter).setEnabled(false)
        askAndGiveLicence()
        // A client failure becomes a single "Info" row carrying the client error's message, with
        // no help button.
        assertEquals(listOf("Info|${Error.BLUETOOTH_DISABLED.message}|false"), rows(errorScreen()))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(Error.BLUETOOTH_DISABLED.message, shadowOf(dialog).message)
        // The dialog's OK turns Bluetooth back on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(adapter.isEnabled)

        // Bluetooth is on now, and the device knows no location.
        askAndGiveLicence()
        val screen = errorScreen()
        val failure = screen.intent.getParcelableExtra("VelveTecError", LocationErrorResponse::class.java)!!
        assertEquals(Error.LOCATION_UNAVAILABLE.message, failure.errorMessage)
        // The failure parcel carries the client error's message and its retry flag.
        assertEquals(Error.LOCATION_UNAVAILABLE.isNeedRetry, failure.tryAgain)
        assertTrue(screen.findViewById<Button>(R.id.button_try_again).isEnabled)
        val errorDialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog title is "Error:" followed by the client error's code.
        assertEquals("Error:" + Error.LOCATION_UNAVAILABLE.code, shadowOf(errorDialog).title)
    }

    @Test
    fun licenceErrorEndsInTheFailurePath() {
        start()
        bridge.startGeolocationCheck("login")
        idle()
        // A licence failure goes to the error screen with an "Info" row, and never sends a
        // validation.
        bridge.onGetLicenceError("no licence")
        idle()
        val row = rows(errorScreen()).single()
        assertTrue(row, row.startsWith("Info|We are unable to confirm your location"))
        assertFalse(js().contains("validateGeolocation"))
    }

    @Test
    fun mapperRules() {
        // Empty objects, a result with no values, and an empty list all count as not allowed.
        assertFalse(isALLOWED(ValidateGeolocation()))
        assertFalse(isALLOWED(ValidateGeolocation(ValidateGeolocation.Result())))
        assertFalse(isALLOWED(emptyList<ValidateGeolocation>()))
        // A response without a result maps to an invalid one rather than throwing.
        assertFalse(mapValidateGeolocation("{}").isValid)

        val joined = getErrorMessage(mapValidateGeolocation("""{"result":{"isValid":true,"nextGeolocationInSeconds":9,
            "troubleshooter":[{"message":"A","canRetry":false},{"canRetry":true},{"message":"B","canRetry":false}]}}"""))
        // Messages are concatenated in order and a missing one adds nothing, giving "A" + "B".
        assertEquals("AB", joined.errorMessage)
        // The count covers every entry, including the one without a message.
        assertEquals(3, joined.errorCount)
        // One entry that can retry is enough to allow a retry.
        assertTrue(joined.tryAgain)

        assertEquals(240_000L, getGeolocationDelay(listOf(mapValidateGeolocation(allowed))))
        val noBuffer = mapValidateGeolocation("""{"result":{"isValid":true,"nextGeolocationInSeconds":300}}""")
        // With no bufferTime the delay is 300 × 1000 with nothing taken off.
        assertEquals(300_000L, getGeolocationDelay(listOf(noBuffer)))

        // The shipped translations: a known key, and a blank one gives the general message.
        val translations = TranslationService(Gson()).translations().blockingGet()
        TranslationManager.translations = translations
        val keyed = getErrorMessage(mapValidateGeolocation("""{"result":{"isValid":false,"errorMessage":"LOCATION_NOT_ALLOWED"}}"""))
        assertEquals(translations["LOCATION_NOT_ALLOWED"], keyed.errorMessage)
        // A blank key gets the general message.
        assertEquals(translations["general"], TranslationManager.getTranslation(" "))
    }
}
