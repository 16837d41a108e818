/*
 * Starts the real App and MainActivity under Robolectric and checks each link from application to
 * page. The app object is registered and has its graph and network callback. The betting fragment
 * fills the main container with its injected fields. Its WebView is the shared one and has loaded
 * the endpoint. Splash is started on top.
 */
package com.framework

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.preference.PreferenceManager
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R
import com.talrolin.ui.Splash
import com.talrolin.ui.betting.BettingFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * App builds its graph, then MainActivity shows the betting screen with Splash on top.
 * Run alone, it prints what the started app shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsWithBettingScreenAndSplashOnTop() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.app)
        assertNotNull(app.appComponent.scheduler())
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // App start registers exactly one network callback.
        assertEquals(1, shadowOf(connectivity).networkCallbacks.size)
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        // App start leaves the session id stored as an empty string; with a null default, an
        // absent key would fail this check.
        assertEquals("", settings.getString(PreferenceImp.PROPERTY_ASP_DOT_NET_SESSION_ID, null))
        // Accepted permissions keep the betting fragment's onResume from sending the user to the
        // permissions screen.
        PreferenceImp(app).isPermissionsAccepted = true

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets posted fragment transactions run before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.presenter)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)
        assertTrue(fragment is BettingFragmentNew)
        val betting = fragment as BettingFragmentNew
        assertNotNull(betting.geoStateContextNew)
        assertSame(activity.preferences, betting.preference)
        assertNotNull(betting.gson)
        val webView = WebViewManager.betWebView!!
        assertSame(betting.requireView().findViewById<android.webkit.WebView>(R.id.betting_content), webView)
        val url = shadowOf(webView).lastLoadedUrl
        // No bundle name is stored, so the page URL is the bare endpoint.
        assertEquals(BuildConfig.SERVER_ENDPOINT, url)

        // Robolectric only records that Splash was started, so the test builds Splash by hand from
        // the same intent.
        val splashIntent = shadowOf(activity).nextStartedActivity
        assertEquals(Splash::class.java.name, splashIntent.component!!.className)
        val splash = Robolectric.buildActivity(Splash::class.java, splashIntent).setup().get()
        assertNotNull(splash.updateInfo)

        println("Activity: ${activity.javaClass.name}")
        println("Fragment in main_fragment_container: ${fragment.javaClass.name}")
        println("Page URL: $url")
        println("Started on top: ${splashIntent.component!!.className}")
    }
}
