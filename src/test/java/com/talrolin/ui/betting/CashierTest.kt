/*
 * Covers the cashier flow from the page's openCashier call, which must start ActivityCashier with
 * the cashier URL and a back URL, to the cashierClosed script that each way out of the cashier
 * must evaluate in the betting WebView. The @Before step captures the starting intent once. Every
 * cashier() call then builds a fresh activity from that intent, so each open() starts from an
 * unused cashier. open() asks the cashier's WebViewClient whether to take over a URL and idles the
 * main looper, so posted work reaches the page before the result is read.
 */
package com.talrolin.ui.betting

import android.content.Intent
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.framework.App
import com.framework.MainActivity
import com.framework.PreferenceImp
import com.framework.WebViewManager
import com.talrolin.mobilemiosk.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The page opens the cashier; its exits reach the page. */
@RunWith(RobolectricTestRunner::class)
class CashierTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var cashierIntent: Intent

    @Before
    fun pageOpensCashier() {
        PreferenceImp(app).isPermissionsAccepted = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops anything started during setup, so the nextStartedActivity read below is the one
        // openCashier started.
        shadowOf(main).clearNextStartedActivities()
        val page = shadowOf(WebViewManager.betWebView).getJavascriptInterface("Android") as BettingBridge
        page.openCashier("https://betting.example/cashier", "https://betting.example/back")
        // Runs what the bridge call posted; nextStartedActivity is read only once the main looper
        // is idle.
        shadowOf(Looper.getMainLooper()).idle()
        cashierIntent = shadowOf(main).nextStartedActivity
    }

    private fun cashier() = Robolectric.buildActivity(ActivityCashier::class.java, cashierIntent).setup().get()

    private val ActivityCashier.web: WebView get() = findViewById(R.id.cashier_web_view)

    /** The URL's load decision, whether the cashier finished, and the script the page then got. */
    private fun open(url: String): Triple<Boolean, Boolean, String?> {
        val cashier = cashier()
        val overridden = shadowOf(cashier.web).webViewClient.shouldOverrideUrlLoading(cashier.web, url)
        // Runs posted work for 5 ms of looper time, so a cashierClosed script sent on the main
        // thread is evaluated before the page's last script is read.
        ShadowLooper.idleMainLooper(5, MILLISECONDS)
        return Triple(overridden, cashier.isFinishing, shadowOf(WebViewManager.betWebView).lastEvaluatedJavascript)
    }

    /**
     * The argument is JSON-quoted, so closed("pnmCardCheck") expects cashierClosed( "pnmCardCheck"
     * ) between the same fixed spaces, with any inner quotes escaped.
     */
    private fun closed(arg: String) = "  window.mobileBridge.cashierClosed( ${JSONObject.quote(arg)} );  "

    /** Keeps the WebView debugging switch, which Robolectric's own WebView shadow drops. */
    @Implements(WebView::class)
    class DebugSwitchWebView : ShadowWebView() {
        companion object {
            /**
             * Stays null until setWebContentsDebuggingEnabled is called, so the later
             * assertEquals(false, ...) shows the cashier made that call with false.
             */
            var debugging: Boolean? = null

            @JvmStatic
            @Implementation(methodName = "setWebContentsDebuggingEnabled")
            fun keepDebugging(enabled: Boolean) {
                debugging = enabled
            }
        }
    }

    @Test
    @Config(shadows = [DebugSwitchWebView::class])
    fun cashierLoadsUrlAndWalletPageClosesItToThePage() {
        assertEquals(ActivityCashier::class.java.name, cashierIntent.component!!.className)
        assertEquals("https://betting.example/cashier", shadowOf(cashier().web).lastLoadedUrl)
        assertEquals(false, DebugSwitchWebView.debugging)
        // A wallet-page URL, here with a query string, must be taken over (true), finish the
        // cashier and hand the page the back URL.
        assertEquals(Triple(true, true, closed("https://betting.example/back")), open("https://betting.example/account/wallet-page?x=1"))
    }

    @Test
    fun pnmPathsCloseWithTheirReason() {
        // Only the completed-payment path is taken over. The not-completed and card-check paths
        // return false, yet they must still finish the cashier and send their own reason.
        assertEquals(Triple(true, true, closed("pnmPaymentCompleted")), open("https://betting.example/account/pnm-payment-completed"))
        assertEquals(Triple(false, true, closed("pnmPaymentIncompleted")), open("https://betting.example/account/pnm-payment-not-completed"))
        assertEquals(Triple(false, true, closed("pnmCardCheck")), open("https://betting.example/account/pnm-push"))
    }

    @Test
    fun otherUrlLoadsAndBackTellsThePage() {
        // Read before open, so equality afterwards shows the deposit URL sent nothing to the page.
        val before = shadowOf(WebViewManager.betWebView).lastEvaluatedJavascript
        assertEquals(Triple(false, false, before), open("https://betting.example/account/deposit"))
        val cashier = cashier()
        // Back on a fresh cashier must finish it and send the back URL, not a payment reason.
        cashier.onBackPressed()
        ShadowLooper.idleMainLooper(5, MILLISECONDS)
        assertTrue(cashier.isFinishing)
        assertEquals(closed("https://betting.example/back"), shadowOf(WebViewManager.betWebView).lastEvaluatedJavascript)
    }

    @Test
    fun sslErrorCancelsWithToastAndLog() {
        val cashier = cashier()
        var cancelled = false
        // SslErrorHandler is subclassed only to record that cancel was called; proceed is not
        // overridden.
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }
        // SSL_UNTRUSTED is primary error 3, which is why the expected log line ends in
        // ActivityCashier 3: the class name and then the error's primary code.
        val error = SslError(SslError.SSL_UNTRUSTED, SslCertificate("api.example", "test", "", ""), "https://betting.example/cashier")
        shadowOf(cashier.web).webViewClient.onReceivedSslError(cashier.web, handler, error)
        assertTrue(cancelled)
        assertEquals(app.getString(R.string.server_certificate_error_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowLog.getLogsForTag("IGTAnalytics").any { it.msg.contains("server_certificate_error: ActivityCashier 3") })
    }
}
