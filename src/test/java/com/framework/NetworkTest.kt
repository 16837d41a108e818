/*
 * Robolectric tests that play the system's part by calling the app's registered network callback
 * directly, then check what follows: the network manager's availability and listeners, the error
 * dialog shown when the update request fails, and the cookie sent on API requests. Each test marks
 * the permissions as accepted before building MainActivity. Tests that use a stub server shut it
 * down in a finally block, so a failing assertion does not leave it running.
 */
package com.framework

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.framework.network.NNetworkInfo
import com.framework.network.NNetworkInfo.State.CONNECTED
import com.framework.network.NNetworkInfo.State.DISCONNECTED
import com.framework.network.NetworkStateReceiver2
import com.framework.network.NetworkStateReceiverListener
import com.talrolin.mobilemiosk.R
import com.talrolin.ui.Splash
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.mockwebserver.MockResponse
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
import org.robolectric.shadows.ShadowDialog

/** Network state, the error dialogs, and the session cookie on API requests. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    /**
     * The receiver is the one network callback registered with the shadow connectivity manager
     * when the test instance is built; single() throws if there are none or several, and the cast
     * throws if it is another type.
     */
    private val receiver = shadowOf(connectivity).networkCallbacks.single() as NetworkStateReceiver2
    /**
     * The same active network object is passed to every callback, so the tests switch one network
     * off and on rather than juggling several.
     */
    private val network = connectivity.activeNetwork!!

    /**
     * Stores the accepted-permissions flag before MainActivity is built and taken through setup,
     * so every test starts from that same state.
     */
    private fun start(): MainActivity {
        PreferenceImp(app).isPermissionsAccepted = true
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun callbacksDriveAvailabilityAndListeners() {
        receiver.onLost(network) // offline before start: the updater asks nothing
        val manager = start().presenter.networkManager
        // Availability is read after start, so it reflects the onLost delivered before the
        // activity existed.
        assertFalse(manager.isNetworkAvailable)
        val heard = mutableListOf<NNetworkInfo.State>()
        // Records each state in the order the manager reports it.
        val listener = object : NetworkStateReceiverListener {
            override fun onNetworkStateChange(info: NNetworkInfo) {
                heard += info.state
            }
        }
        manager.addListener(listener)
        receiver.onAvailable(network)
        assertTrue(manager.isNetworkAvailable)
        receiver.onLost(network)
        assertFalse(manager.isNetworkAvailable)
        manager.removeListener(listener)
        receiver.onAvailable(network)
        // The last onAvailable came after removeListener, so it is not heard; the list therefore
        // holds exactly the two changes made while registered.
        assertEquals(listOf(CONNECTED, DISCONNECTED), heard)
    }

    @Test
    fun errorsShowTheNoInternetOrTheGenericDialog() {
        val answer = CountDownLatch(1)
        // The reply is held for up to ten seconds on the latch, so the request stays in flight
        // until the test has gone offline; after that the answer is a 500.
        val server = apiServer { answer.await(10, SECONDS); MockResponse().setResponseCode(500) }
        try {
            val main = start()
            // Taking the Splash start out of the queue makes the later nextStartedActivity return
            // the settings intent.
            shadowOf(main).nextStartedActivity // Splash
            receiver.onLost(network) // the update info fails while offline
            // Releasing the held 500 only after onLost means the failure is judged while offline,
            // which selects the no-internet message.
            answer.countDown()
            assertEquals(app.getString(R.string.no_internet_description), errorMessage())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the work posted by the click, so the settings activity has been started before
            // it is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)

            // Clears the first dialog, so errorMessage waits for a new one rather than reading the
            // old text.
            ShadowDialog.reset()
            receiver.onAvailable(network)
            // The latch is already open, so this second start gets its 500 at once; being online,
            // the generic message is chosen.
            start()
            assertEquals(app.getString(R.string.error_something_went_wrong), errorMessage())
        } finally {
            server.shutdown()
        }
    }

    /**
     * Loops the looper until the latest dialog is an AlertDialog, then reads the text of its
     * message view.
     */
    private fun errorMessage(): String {
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun storedSessionIsSentAsCookie() {
        val server = apiServer { MockResponse().setResponseCode(404) }
        try {
            val main = start()
            val first = server.takeRequest(10, SECONDS)!!
            assertEquals("/media/static/mobile/updates.json", first.path)
            // No session is stored yet, so the first request carries no Cookie header.
            assertNull(first.getHeader("Cookie"))

            main.preferences.aspDotNetSessionID = "abc123"
            // Splash is built from the intent MainActivity started, and it makes the second
            // request after the session ID has been stored.
            Robolectric.buildActivity(Splash::class.java, shadowOf(main).nextStartedActivity).setup()
            val second = server.takeRequest(10, SECONDS)!!
            assertEquals("/media/static/mobile/updates_android.json", second.path)
            // The header is built from the stored session ID.
            assertEquals("ASP.NET_SessionId=abc123", second.getHeader("Cookie"))
        } finally {
            server.shutdown()
        }
    }
}
