/*
 * Drives MainActivity under Robolectric with the test playing the betting page. Each test calls
 * the object registered as the WebView's "Android" JavaScript interface and checks the JavaScript
 * the app then evaluates in that WebView. start() must run first in every test, because it builds
 * the activity and sets main. The assertions rely on pageScripts() returning the scripts evaluated
 * since its previous call, so start() calls it once to drop whatever setup evaluated.
 */
package com.talrolin.ui.betting

import android.provider.Settings
import android.webkit.WebView
import com.framework.App
import com.framework.FragmentAction
import com.framework.FragmentsNavigation
import com.framework.MainActivity
import com.framework.PreferenceImp
import com.framework.WebViewManager
import com.google.firebase.messaging.FirebaseMessaging
import com.talrolin.pageScripts
import com.talrolin.mobilemiosk.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The betting page, played by the test, calls the bridge and reads the script it gets. */
@RunWith(RobolectricTestRunner::class)
class BettingBridgeTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Non-null only once MainActivity has set up the betting WebView, so using it before start()
     * throws at the !!.
     */
    private val web: WebView get() = WebViewManager.betWebView!!
    /**
     * Looked up again on every use, so it always gives the interface currently registered under
     * "Android"; the cast fails if something else is registered.
     */
    private val page: BettingBridge get() = shadowOf(web).getJavascriptInterface("Android") as BettingBridge

    private fun start(): String {
        // Written before the activity is built, so MainActivity finds the permissions already
        // accepted when it is created.
        PreferenceImp(app).isPermissionsAccepted = true
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        pageScripts()
        return shadowOf(web).lastEvaluatedJavascript
    }

    @Test
    fun pageLoadsEndpointPlusBundleNameWithTheBridge() {
        start()
        main.get().preferences.bundleName = "race"
        main.get().navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING, replaceCurrentFragment = true))
        pageScripts()
        // The expected URL is plain concatenation with no separator added: with endpoint E the
        // page must load E followed by race.
        assertEquals(BuildConfig.SERVER_ENDPOINT + "race", shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).getJavascriptInterface("Android") is BettingBridge)
    }

    @Test
    fun registerPushSendsTokenAndDeviceData() {
        start()
        page.registerPush()
        val script = pageScripts().single()
        // The FirebaseMessaging stub keeps its first token in preferences, so this later read
        // gives the same token that registerPush sent.
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(script, script.startsWith(" window.mobileBridge.pushNotification( "))
        listOf("\"token\": \"$token\"", "\"platform\": \"Android\"", "\"version_code\": \"1000\"", "\"version_name\": \"1.0\"")
            .forEach { assertTrue(script, script.contains(it)) }
    }

    @Test
    fun mobileDeviceInfoSendsTheDeviceId() {
        // Written before the activity exists, so the id is already in place from setup onward.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-42")
        start()
        page.mobileDeviceInfo()
        val script = pageScripts().single()
        assertTrue(script, script.contains("window.mobileBridge.mobileDeviceInfo( {'device_id': 'dev-42' ,"))
    }

    @Test
    fun keyValuesAreStoredAndReadBack() {
        start()
        page.setKeyValue("""{"a":"1","b":"2"}""")
        page.getKeyValue("b")
        page.getKeyValue("zz")
        // Only two scripts are expected, so setKeyValue itself evaluates nothing, and the missing
        // key zz comes back with an empty value.
        assertEquals(
            listOf(
                "  window.mobileBridge.getKeyValueFromNative({'key': \"b\", 'value': \"2\"}); ",
                "  window.mobileBridge.getKeyValueFromNative({'key': \"zz\", 'value': \"\"}); "
            ), pageScripts()
        )
    }

    @Test
    fun lifecycleReachesThePage() {
        // The leading and trailing spaces are part of each expected script, since assertEquals
        // compares exact strings.
        assertEquals("   window.mobileBridge.checkSession();  ", start())
        main.pause().stop().restart()
        assertEquals(listOf("  window.mobileBridge.checkMaintenance();  "), pageScripts())
        main.resume()
        // Coming back through restart gives checkMaintenance alone, and resume then gives appAwake
        // before checkSession; the list order is checked.
        assertEquals(listOf("   window.mobileBridge.appAwake();  ", "   window.mobileBridge.checkSession();  "), pageScripts())
    }
}
