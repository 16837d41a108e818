/*
 * Robolectric tests of push handling. A push is delivered by building the messaging service with a
 * MESSAGING_EVENT intent whose extras look like a platform delivery. The test then finds the
 * posted notification and passes its content intent to MainActivity through newIntent, as a tap
 * would. After idling the main looper for as long as the action needs, it checks the page script,
 * a dialog or a fragment. MainActivity is built lazily, so the test that only posts notifications
 * never starts it.
 */
package com.talrolin

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.framework.App
import com.framework.MainActivity
import com.framework.PreferenceImp
import com.framework.WebViewManager
import com.talrolin.mobilemiosk.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/** A push reaches IGTMessaging as Android delivers it; opening its notification acts on its data. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val main by lazy {
        PreferenceImp(app).isPermissionsAccepted = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Delivers a push to IGTMessaging and returns the content intent of the notification it posts. */
    private fun push(vararg data: Pair<String, String>, title: String = "T", body: String = "B"): Intent {
        // Each data pair becomes a string extra in the bundle carried under "data".
        val extras = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, IGTMessaging::class.java)
            .putExtra("from", "server").putExtra("message_id", "m1").putExtra("title", title).putExtra("body", body)
            .putExtra("data", extras)
        // create() followed by startCommand() makes the service handle the intent as a delivered
        // message.
        Robolectric.buildService(IGTMessaging::class.java, intent).create().startCommand(0, 1)
        // Selecting by title keeps an earlier notification from matching; single throws if none or
        // several match.
        val n = notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == title }
        // The content PendingIntent must be immutable.
        assertTrue(shadowOf(n.contentIntent).isImmutable)
        // The intent wrapped inside the PendingIntent, which is what MainActivity will receive.
        return shadowOf(n.contentIntent).savedIntent
    }

    /**
     * Returns the betting page's last script after ms of looper time, or null if none was
     * evaluated.
     */
    private fun open(intent: Intent, ms: Long): String? {
        main.newIntent(intent)
        ShadowLooper.idleMainLooper(ms, MILLISECONDS)
        return shadowOf(WebViewManager.betWebView).lastEvaluatedJavascript
    }

    /**
     * The exact script expected, with spaces at both ends and the URL quoted as a JSON string.
     */
    private fun verification(url: String) = "  window.mobileBridge.userVerification( ${JSONObject.quote(url)} );  "

    @Test
    fun pushPostsNotificationOpeningMainActivityWithData() {
        val intent = push("igt.url" to "https://betting.example/a", title = "Hello", body = "World")
        Thread.sleep(2) // notification ids come from the clock's milliseconds
        push("k" to "v")
        // Two pushes give two notifications, so their ids differ.
        assertEquals(2, notifications.allNotifications.size)
        val n = notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Hello" }
        assertEquals(app.getString(R.string.default_notification_channel_id), n.channelId)
        assertEquals("World", n.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The push's data is copied onto the intent that opens MainActivity.
        assertEquals("https://betting.example/a", intent.getStringExtra("igt.url"))
    }

    @Test
    fun titleAndMessageShowADialog() {
        open(push("igt.title" to "Promo", "igt.message" to "Free bet"), 1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Promo", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals("Free bet", dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }

    @Test
    fun urlGoesToThePageAfterTheDelay() {
        val intent = push("igt.url" to "https://betting.example/verify?id=1")
        // After 50 ms the URL has not reached the page yet.
        assertFalse(open(intent, 50)!!.contains("userVerification"))
        ShadowLooper.idleMainLooper(60, MILLISECONDS)
        // After 110 ms in all it has, so the delay lies between 50 and 110 ms.
        assertEquals(verification("https://betting.example/verify?id=1"), shadowOf(WebViewManager.betWebView).lastEvaluatedJavascript)
    }

    @Test
    fun pushDataShowsInFullScreenDialog() {
        // 2500 ms of looper time is allowed before the full-screen dialog is looked up.
        open(push("igt.push_notification_data" to "Your bet won"), 2500)
        val dialog = main.get().supportFragmentManager.findFragmentByTag("FullScreenDialog") as FullScreenDialog
        assertEquals("Your bet won", dialog.requireView().findViewById<TextView>(R.id.full_screen_data).text)
        dialog.requireView().findViewById<TextView>(R.id.full_screen_close).performClick()
        // Runs the fragment transaction posted by the close click, so the dialog is removed before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, main.get().supportFragmentManager.findFragmentByTag("FullScreenDialog"))
    }

    @Test
    fun sportsbookDeepLinkGoesToThePageOtherHostsDoNot() {
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://book.example/verify")))
        // This link never reaches the page as a verification script.
        assertTrue(pageScripts().none { it.contains("userVerification") })
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://sportsbook.example/verify")))
        // This link does, as the first new script.
        assertEquals(verification("https://sportsbook.example/verify"), pageScripts().first())
    }
}
