/*
 * Tests MainActivity's screens under Robolectric: the location permission flow, the landing
 * choices, navigation with the back stack, lifecycle callback registration and the rooted-device
 * dialog. Each test builds a fresh activity through start, which can first mark permissions as
 * accepted. start then runs the main looper so fragment transactions settle before top reads the
 * fragment in the main container.
 */
package com.framework

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.os.Process
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.talrolin.PermissionRequestFineLocation
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R
import com.talrolin.ui.betting.BettingFragmentNew
import com.talrolin.ui.permissions.PermissionsFragment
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** Location permission screen, landing, navigation and back, rooted check. */
@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class MainActivityScreensTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val settings = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, so after a second start it returns the newest activity.
     */
    private val activity get() = controller.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(accepted: Boolean) {
        // Only sets the flag when true; false leaves the stored value as it is.
        if (accepted) PreferenceImp(app).isPermissionsAccepted = true
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    private fun top(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)

    private fun stack() = activity.supportFragmentManager.backStackEntryCount

    /** The system answers the request, then the activity resumes. */
    private fun answer(result: Int) {
        activity.onRequestPermissionsResult(101, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(result))
        controller.pause().resume()
        idle()
    }

    @Test
    fun permissionGrantedThroughSystemRequestOpensBetting() {
        start(accepted = false)
        assertTrue(top() is PermissionsFragment)
        // A start without accepted permissions sends exactly one request, for fine location.
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // The grant is also given to the shadow app, so a later permission self-check agrees with
        // the GRANTED answer.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        answer(PERMISSION_GRANTED)
        assertTrue(top() is BettingFragmentNew)
        // The grant is stored, so later starts skip the permissions screen.
        assertTrue(PreferenceImp(app).isPermissionsAccepted)

        // A result with no pending request, as a recreated activity gets it, is ignored.
        answer(PERMISSION_GRANTED)
        assertTrue(top() is BettingFragmentNew)

        // Requests of one id are equal whatever their permission arrays, and hash alike.
        val request = object : PermissionRequestFineLocation() {
            override fun permissionResult(locationGranted: Boolean) {}
        }
        val pending = hashSetOf(PermissionRequestInfo(101, arrayOf(ACCESS_FINE_LOCATION), request))
        assertTrue(pending.contains(PermissionRequestInfo(101, arrayOf(ACCESS_FINE_LOCATION), request)))
    }

    @Test
    fun permissionDeniedShowsDialogAndStaysOrAlreadyGrantedAsksNothing() {
        start(accepted = false)
        answer(PERMISSION_DENIED)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Only the start of the message is checked, so the rest of the text can change.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Mobile Kiosk "))
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(top() is PermissionsFragment)
        // The default of true makes this fail unless the key is stored as false, not merely
        // missing.
        assertFalse(settings.getBoolean(PreferenceImp.PROPERTY_PERMISSIONS_ACCEPTED, true))

        // With the permission already held, a new activity requests nothing, opens betting and
        // stores the acceptance itself.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        start(accepted = false)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(top() is BettingFragmentNew)
        assertTrue(PreferenceImp(app).isPermissionsAccepted)
    }

    @Test
    fun landingChoiceEndsThePageUrl() {
        start(accepted = true)
        // Each landing button must append its own path to the endpoint on the shared WebView.
        for (choice in listOf(R.id.imgbtnSports to "sports", R.id.imgbtnRace to "race")) {
            // Landing is reopened for every choice, because a click leaves it for betting.
            activity.navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_LANDING))
            idle()
            top()!!.requireView().findViewById<android.view.View>(choice.first).performClick()
            idle()
            assertTrue(top() is BettingFragmentNew)
            assertEquals(BuildConfig.SERVER_ENDPOINT + choice.second, shadowOf(WebViewManager.betWebView).lastLoadedUrl)
        }
    }

    @Test
    fun navigationBackAndLifecycleCallbacks() {
        start(accepted = true)
        activity.navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING))
        idle()
        // Each navigateTo adds one back-stack entry: 1 here, and 3 after two more moves.
        assertEquals(1, stack())
        activity.navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_LANDING))
        idle()
        activity.navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING))
        idle()
        assertEquals(3, stack())

        val heard = ArrayList<String>()
        // The proxy implements the callbacks interface. equals compares identity, so a repeated
        // registration of the same object can be spotted, and every other method records its name.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Application.ActivityLifecycleCallbacks::class.java)) { proxy, method, args ->
            if (method.name == "equals") proxy === args[0] else heard.add(method.name)
        } as Application.ActivityLifecycleCallbacks
        activity.igtRegisterActivityLifecycleCallbacks(callback)
        // Registering the same callback twice must not add it twice, so one pause and resume yield
        // exactly two names.
        activity.igtRegisterActivityLifecycleCallbacks(callback)
        controller.pause().resume()
        assertEquals(listOf("onActivityPaused", "onActivityResumed"), heard)
        activity.igtUnregisterActivityLifecycleCallbacks(callback)
        controller.pause().resume()
        // After unregistering, the next pause and resume add nothing.
        assertEquals(2, heard.size)

        // The first back drops the stack to 2 entries and keeps the activity; the second makes it
        // finish.
        activity.onBackPressed()
        idle()
        assertEquals(2, stack())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // Advances 200 ms of main-looper time, within which the process kill must have happened.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun rootedDeviceDialogFinishesNormalDeviceHasNone() {
        start(accepted = true)
        // A normal start shows no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // With test-keys in Build.TAGS, the second start must show the rooted-device dialog.
        ShadowBuild.setTags("test-keys")
        start(accepted = true)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog cannot be cancelled, so its button is the only way out, and that button
        // finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
