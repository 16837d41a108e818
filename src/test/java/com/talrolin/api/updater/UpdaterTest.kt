/*
 * Robolectric tests that step through the updater dialogs. A stub server answers the update info
 * with the build number held in a field, and serves the APK body after failing the first
 * failedDownloads download requests; every download request is counted, and other paths get 404.
 * The fields are volatile or atomic because the server reads them on its own thread while the
 * tests set them. Each test starts MainActivity, takes the Splash start out of the queue, and
 * waits for each dialog by its message.
 */
package com.talrolin.api.updater

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import com.framework.MainActivity
import com.framework.PreferenceImp
import com.framework.apiServer
import com.framework.idleUntil
import com.framework.json
import com.talrolin.mobilemiosk.R
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** MainActivity starts MainPresenter, whose outcomes drive the updater dialogs. */
@RunWith(RobolectricTestRunner::class)
class UpdaterTest {
    /**
     * 1001 is newer than the installed build; sameBuildIsUpToDate shows 1000 counts as current.
     */
    @Volatile private var build = 1001
    @Volatile private var failedDownloads = 0
    private val downloads = AtomicInteger()
    private val server = apiServer {
        when (it.path) {
            "/media/static/mobile/updates.json" -> json("""{"build":$build,"url":"https://api.example/files/app.apk"}""")
            "/files/app.apk" -> if (downloads.incrementAndGet() <= failedDownloads) MockResponse().setResponseCode(500)
                else MockResponse().setBody("APK bytes")
            else -> MockResponse().setResponseCode(404)
        }
    }

    @After
    fun stop() = server.shutdown()

    private fun start(): MainActivity {
        PreferenceImp(RuntimeEnvironment.getApplication()).isPermissionsAccepted = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Takes the Splash start out of the queue, so a later nextStartedActivity returns the
        // install intent.
        shadowOf(main).nextStartedActivity // Splash
        return main
    }

    /** Waits for the dialog with [message], then presses its OK when asked. */
    private fun dialog(message: Int, ok: Boolean = true) {
        val text = RuntimeEnvironment.getApplication().getString(message)
        // Loops the looper until the latest alert shows the expected text.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } == text }
        // With ok false the test only waits for the dialog, leaving it open.
        if (!ok) return
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the click before the next dialog is awaited.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newerBuildIsDownloadedAndInstalled() {
        val main = start()
        dialog(R.string.download_application_now)
        dialog(R.string.update_available)
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        // The content URI handed to the installer reads back the exact bytes the server sent.
        assertEquals("APK bytes", main.contentResolver.openInputStream(install.data!!)!!.reader().readText())
    }

    @Test
    fun failedDownloadIsOfferedAgain() {
        failedDownloads = 1
        start()
        dialog(R.string.download_application_now)
        // The first download fails; pressing OK on the failure dialog starts it again.
        dialog(R.string.download_failed)
        dialog(R.string.update_available, ok = false)
        // The second download succeeds, which leads to the update-available dialog, so two
        // requests were made.
        assertEquals(2, downloads.get())
    }

    @Test
    fun sameBuildIsUpToDate() {
        build = 1000
        start()
        dialog(R.string.system_is_up_to_date, ok = false)
    }
}
