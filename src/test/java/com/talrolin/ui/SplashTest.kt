/*
 * Robolectric tests of Splash. It is built from the intent MainActivity starts, and a stub server
 * answers its request for the Android update info with a response the test chooses; other paths
 * get 404. A semaphore makes the server wait until Splash is up before answering. The tests cover
 * the update screen, a mandatory update, and the 2 s or 3 s delay before Splash finishes.
 */
package com.talrolin.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.framework.MainActivity
import com.framework.PreferenceImp
import com.framework.apiServer
import com.framework.idleUntil
import com.framework.json
import com.talrolin.mobilemiosk.R
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Splash, started on top of MainActivity, asks the API host for the update info and decides. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Set on the test thread and read on the server thread.
     */
    @Volatile private var response = MockResponse()
    private val started = Semaphore(0) // the answer comes once Splash is up, so its delay starts at "now"
    private val server = apiServer {
        if (it.path != "/media/static/mobile/updates_android.json") MockResponse().setResponseCode(404)
        else response.also { started.tryAcquire(10, SECONDS) }
    }

    @After
    fun stop() = server.shutdown()

    private fun splashIntent(): Intent {
        PreferenceImp(RuntimeEnvironment.getApplication()).isPermissionsAccepted = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return shadowOf(main).nextStartedActivity
    }

    /**
     * The response is set before Splash is built, and the server is released only after setup.
     */
    private fun splash(answer: MockResponse, intent: Intent = splashIntent()): Splash {
        response = answer
        return Robolectric.buildActivity(Splash::class.java, intent).setup().get().also { started.release() }
    }

    private fun info(build: Int, extra: String = "") = json(
        """{"build":$build,"url":"https://example.org/app.apk","title":"New","subTitle":"Build $build","content":"Fixes"$extra}"""
    )

    /**
     * Waits until the update layout is inflated, then returns its close button.
     */
    private fun updateScreen(splash: Splash): View {
        idleUntil { splash.findViewById<View>(R.id.button_update) != null }
        return splash.findViewById<View>(R.id.button_close)!!
    }

    /**
     * Checks that Splash finishes exactly ms after the answer arrived, to the millisecond.
     */
    private fun finishesAfter(splash: Splash, ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val start = SystemClock.uptimeMillis()
        // The answer has come once Splash's finish is queued ms ahead of a time since the start
        // (other delayed tasks are shorter; a window shown meanwhile may move the clock a frame on).
        idleUntil { looper.lastScheduledTaskTime.toMillis() >= start + ms }
        // For example, start = 100 and ms = 2000 with the finish queued for 2105: the looper idles
        // to 2104 with Splash still open, then 1 ms more finishes it.
        val due = looper.lastScheduledTaskTime.toMillis()
        // The finish must have been queued no later than now, so due - ms is a time that has
        // already passed.
        assertTrue(due - ms <= SystemClock.uptimeMillis())
        ShadowLooper.idleMainLooper(due - SystemClock.uptimeMillis() - 1, MILLISECONDS)
        assertFalse(splash.isFinishing)
        ShadowLooper.idleMainLooper(1, MILLISECONDS)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun newerBuildShowsTheUpdateScreen() {
        val splash = splash(info(1001))
        val close = updateScreen(splash)
        assertEquals("New", splash.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("Build 1001", splash.findViewById<TextView>(R.id.text_subtitle).text.toString())
        assertEquals("Fixes", splash.findViewById<TextView>(R.id.text_content).text.toString())

        splash.findViewById<View>(R.id.button_update).performClick()
        val view = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/app.apk", view.dataString)
        assertFalse(splash.isFinishing)
        close.performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mandatoryUpdateCannotBeLeft() {
        val splash = splash(info(1001, ""","mandatory":true"""))
        // A mandatory update hides the close button.
        assertEquals(View.INVISIBLE, updateScreen(splash).visibility)
        // Back does nothing while a mandatory update is shown.
        splash.onBackPressed()
        assertFalse(splash.isFinishing)
    }

    @Test
    fun nothingToUpdateFinishesAfterTwoSeconds() {
        val intent = splashIntent()
        // The same intent serves three answers: the same build, a build hidden in release mode,
        // and a newer build that says to ignore the current version 1000. Each one finishes after
        // 2000 ms.
        for (answer in listOf(info(1000), info(1001, ""","doNotShowInReleaseMode":true"""), info(1001, ""","ignoreVersion":1000""")))
            finishesAfter(splash(answer, intent), 2000)
    }

    @Test
    fun failedRequestFinishesAfterThreeSeconds() {
        // A server error finishes Splash after the longer 3000 ms delay.
        finishesAfter(splash(MockResponse().setResponseCode(500)), 3000)
    }
}
