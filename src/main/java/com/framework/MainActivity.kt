/*
 * Hosts the app in a single activity. navigateTo and doNavigate create fragments by class name and
 * stack them in one container, and show dialog fragments on top. The activity also serves as the
 * updater's view: its dialogs' buttons call back into the injected presenter, and lifecycle events
 * are forwarded to that presenter and to registered listeners. A permission request waits in the
 * requests map, keyed by request ID, until onRequestPermissionsResult records the answer; its
 * callback is then told in onResume. Font scaling is pinned, and a rooted-device check can block
 * use.
 */
package com.framework

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.framework.utils.FragmentUtils
import com.framework.utils.PermissionUtils
import com.talrolin.api.appsflyer.initializeAppFlyer
import com.talrolin.api.appsflyer.setAppsFlyerIntent
import com.talrolin.api.facebook.initializeFacebook
import com.talrolin.api.updater.MainPresenter
import com.talrolin.api.updater.MainView
import com.talrolin.microBlinkCheckOnActivityResult
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R
import com.talrolin.mobilemiosk.databinding.ActivityMainBinding
import com.talrolin.setMicroBlinkActivity
import com.talrolin.ui.Splash
import com.talrolin.utils.GeoUtil
import com.talrolin.utils.isDeviceRooted
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class MainActivity : DaggerAppCompatActivity(), FragmentController, PermissionRequestExecutor, MainView, MainPresenterProvider {
    override val context: Context
        get() = this


    /**
     * Set in onCreate and null before that.
     */
    private var binding: ActivityMainBinding? = null

    @Inject
    lateinit var presenter: MainPresenter

    @Inject
    lateinit var preferences: CPreference

    private val TAG = "MainActivity"

    /**
     * Pending permission requests keyed by request ID. An entry stays until onResume delivers its
     * result, and while any entry exists requestPermission throws.
     */
    private val requests: HashMap<Int, PermissionRequestInfo> = HashMap()
    /**
     * Callbacks that receive only this activity's pause and resume events, in registration order.
     */
    var listeners: ArrayList<Application.ActivityLifecycleCallbacks> = arrayListOf()

    override fun getMainPresenter(): MainPresenter {
        return presenter
    }

    override fun showToolbar(show: Boolean) {}
    override fun setDrawerLockMode(lockMode: Int) {}

    override fun showYourSystemIsUpToDate() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
                .setMessage(R.string.system_is_up_to_date)
                .setPositiveButton(R.string.ok_button_text) { dialog, _ ->
                    dialog.cancel()
                }
        builder.create().show()
    }

    /**
     * Offers a retry: OK calls presenter.downloadUpdate again, and Cancel only closes the dialog.
     */
    override fun showDownloadFailedTryAgain() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
                .setMessage(R.string.download_failed)
                .setNegativeButton(R.string.cancel_button_text) { dialog, _ ->
                    dialog.cancel()
                }
                .setPositiveButton(R.string.ok_button_text) { dialog, _ ->
                    presenter.downloadUpdate()
                    dialog.cancel()
                }
        builder.create().show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.d(TAG, "onNewIntent dyn links intent.data " + intent?.data)
        WebViewManager.checkIntent(intent, 100)
        intent.setAppsFlyerIntent(this)

    }

    /**
     * Unlike the other update dialogs, this one has no Cancel button; OK starts the download
     * through the presenter.
     */
    override fun showDownloadUpdateAvailable() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(R.string.download_application_now)

        // Set up the buttons
        builder.setPositiveButton(R.string.ok_button_text) { dialog, _ ->
            presenter.downloadUpdate()
            dialog.cancel()
        }

        builder.create().show()
    }

    /**
     * OK asks the presenter to install the update, and Cancel just closes the dialog.
     */
    override fun showInstallUpdate() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(R.string.update_available)

        builder.setNegativeButton(R.string.cancel_button_text) { dialog, _ ->
            dialog.cancel()
        }

        builder.setPositiveButton(R.string.ok_button_text) { dialog, _ ->
            presenter.installUpdate()
            dialog.cancel()
        }
        builder.create().show()
    }

    /**
     * These view hooks are empty, so progress and navigation calls from the presenter have no
     * visible effect here.
     */
    override fun updateProgressbarUpdater(percentage: Int) {}
    override fun showProgressbarUpdater() {}
    override fun hideUpdateInfo() {}

    override fun setNavigationTitle(title: String) {

    }

    override fun setNavigationImage(img: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the first navigateTo, because fragments are added to
        // main_fragment_container inside it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setMicroBlinkActivity(this)
        // The start fragment depends on the build: the landing screen when HAS_SCREEN_CHOOSER is
        // set, otherwise the betting screen.
        if (BuildConfig.HAS_SCREEN_CHOOSER) {
            navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_LANDING))
        } else {
            navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING))
        }

        presenter.setView(this)
        PermissionUtils.clearCookies(this)
        if (BuildConfig.HAS_SPLASHSCREEN) {
            // The splash is a separate activity started on top of this one, so this activity's
            // content is already built beneath it.
            startActivity(Intent(this, Splash::class.java))
        }

        initializeAppFlyer(this)
        initializeFacebook()
        checkIfDeviceIsRooted()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        GeoUtil.applicationDidEnterBackground()
        presenter.onPause()
        for (listener in listeners) {
            listener.onActivityPaused(this)
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            // Pins fontScale to 1.0 on a copy of the incoming configuration, so a system font size
            // of 1.3 no longer enlarges text. The override is applied before
            // super.attachBaseContext so that it is in place before resources are first read.
            val overrideConfiguration = Configuration(newBase.resources?.configuration)
            overrideConfiguration.fontScale = 1.0f
            applyOverrideConfiguration(overrideConfiguration)
        }
        super.attachBaseContext(newBase)
    }

    private fun getFragment(fragment: String, args: Bundle?): Fragment {
        // Instantiates the fragment by fully qualified class name through reflection, so the class
        // needs a public no-argument constructor. An unknown name, or a class that is not a
        // Fragment, throws.
        val fragmentObj = Class.forName(fragment).newInstance() as Fragment
        if (args != null) {
            fragmentObj.arguments = args
        }
        return fragmentObj
    }

    override fun navigateTo(navigation: FragmentAction) {
        Logger.d(TAG, "Current: " + FragmentUtils.getCurrentFragmentTag(supportFragmentManager))
        // Navigating to the fragment already on top is ignored unless the action asks to replace
        // it.
        if (!navigation.replaceCurrentFragment &&
                navigation.tag == FragmentUtils.getCurrentFragmentTag(supportFragmentManager)) {
            return
        }
        // A dialog is never shown twice: any attached fragment with the same tag stops the
        // navigation.
        if (navigation.isDialog) {
            val list = supportFragmentManager.fragments
            if (list.size > 0) {
                for (f: Fragment in list) {
                    Logger.d(TAG, "FRAGMENT: $f")
                    if (navigation.tag == f.tag) {
                        Logger.d(TAG, "Compare: ${f.tag} - ${navigation.tag}")
                        return
                    }
                }
            }
        }
        doNavigate(navigation)
    }

    private fun doNavigate(navigation: FragmentAction) {

        // The login page is never stacked twice. If it is on the back stack, everything above it
        // is popped (flag 0 keeps the login entry) and no new fragment is created.
        if (navigation.tag == FragmentsNavigation.FRAGMENT_LOGIN_PAGE && FragmentUtils.isFragmentOnBackStack(FragmentsNavigation.FRAGMENT_LOGIN_PAGE, supportFragmentManager)) {
            supportFragmentManager.popBackStack(FragmentsNavigation.FRAGMENT_LOGIN_PAGE, 0)
            return
        }

        // Clearing the stack means popping back to the login page entry, which itself stays. If
        // that entry is not on the back stack, this pop does nothing.
        if (navigation.clearFragmentBackStack) {
            supportFragmentManager.popBackStack(FragmentsNavigation.FRAGMENT_LOGIN_PAGE, 0)
        }
        if (!TextUtils.isEmpty(navigation.popBackStackToTag)) {
            supportFragmentManager.popBackStack(navigation.popBackStackToTag, 0)
        }
        // When the top fragment is being replaced, its back-stack entry is popped inclusively
        // before the fresh instance is added.
        if (navigation.replaceCurrentFragment &&
                navigation.tag == FragmentUtils.getCurrentFragmentTag(supportFragmentManager)) {
            supportFragmentManager.popBackStack(navigation.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        val fragment = getFragment(navigation.fragment, navigation.arguments)

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A dialog action whose class is not a DialogFragment falls through and is added to the
        // container like a normal fragment.
        if (navigation.isDialog && fragment is DialogFragment) {
            // show commits the transaction itself. Running it at once makes the new tag visible to
            // the duplicate check in navigateTo on the very next call.
            fragment.show(transaction, navigation.tag)
            //Force the immediate execution of the transaction
            supportFragmentManager.executePendingTransactions()
        } else {
            if (!navigation.tag.isBlank()) {
                // Fragments are added, not replaced, so earlier ones stay in the container beneath
                // the new one. A blank tag adds the fragment untagged.
                transaction.add(R.id.main_fragment_container, fragment, navigation.tag)
            } else {
                transaction.add(R.id.main_fragment_container, fragment)
            }
            // Only a non-blank back-stack name lets Back undo the step, and that name is what the
            // popBackStack calls above look for.
            if (!navigation.addToBackStack.isBlank()) {
                transaction.addToBackStack(navigation.addToBackStack);
            }
            transaction.commit()
        }
        Logger.d(TAG, "Navigated to the fragment ======> ${fragment.javaClass.simpleName}")
    }

    /**
     * A non-dialog fragment is closed by immediately popping the top back-stack entry, whichever
     * fragment that entry added. With an empty back stack, nothing happens.
     */
    override fun closeFragment(fragment: Fragment) {
        if (fragment is DialogFragment) {
            fragment.dismiss()

        } else {
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        microBlinkCheckOnActivityResult(requestCode, resultCode, data)
    }

    override fun onRestart() {
        super.onRestart()
        // Runs only when the activity returns from being stopped, not on first launch.
        WebViewManager.checkMaintenance()
    }

    override fun onResume() {
        super.onResume()
        GeoUtil.applicationDidBecomeActive()
        for (listener in listeners) {
            listener.onActivityResumed(this)
        }
        WebViewManager.checkSession()
        presenter.onResume()
        // lifting results for each permissions
        val iterator: MutableIterator<MutableMap.MutableEntry<Int, PermissionRequestInfo>> = requests.iterator()
        while (iterator.hasNext()) {
            val request = iterator.next()
            val info = request.value
            if (info.isPermissionExecuted) {

                // On denial, the callback gets false only when the user taps OK. The description
                // string is formatted with the app name as its argument.
                if (!info.isPermissionGranted) {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                    builder.setPositiveButton(android.R.string.ok) { dialog, which -> info.callback.permissionResult(false) }
                    builder.setTitle(info.callback.permissionDeniedDialogTitle())
                    builder.setMessage(String.format(resources.getString(info.callback.permissionDeniedDialogDescription()), resources.getString(R.string.app_name)))
                    builder.create().show()
                } else {
                    info.callback.permissionResult(true)
                }
                iterator.remove()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A result with no pending request (the activity was recreated while the system dialog
        // showed) is ignored.
        val info = requests[requestCode] ?: return
        // Only records the outcome; the callback waits for the next onResume.
        info.isPermissionExecuted = true
        val granted =
            PermissionUtils.isPermissionGranted(permissions, grantResults, info.permission)
        info.isPermissionGranted = granted
    }

    override fun submitPermissionRequest(callback: PermissionRequest) {
        // The request is stored before the system prompt opens, so the answer can be matched by
        // request ID. A repeated ID overwrites the earlier entry.
        requests[callback.requestID()] = PermissionRequestInfo(
            callback.requestID(),
            callback.permissions(),
            callback
        )
        ActivityCompat.requestPermissions(
            this,
            callback.permissions(),
            callback.requestID()
        )
    }

    override fun requestPermission(callback: PermissionRequest) {

        // Only one request may be pending at a time; a second one throws while the first is still
        // in the map.
        if (requests.isNotEmpty()) {
            //TODO: implement queue of request permissions..
            throw RuntimeException("Request permissions queue is not implemented yet! ")
        }

        // Starts true and turns false on any denied permission, so an empty permissions list
        // counts as granted.
        var isGranted = true
        for (permission in callback.permissions()) {
            val isPermissionGranted = ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
            if (!isPermissionGranted) {
                isGranted = isPermissionGranted
            }
        }

        if (isGranted) {
            // Already-granted permissions are answered synchronously, without touching the
            // requests map.
            callback.permissionResult(true)
        } else {
            PermissionUtils.requestPermission(this, this, callback)
        }
    }

    override fun onBackPressed() {
        // When FragmentUtils reports that Back is not allowed, the press is swallowed.
        if (!FragmentUtils.isBackPressedAllowed(supportFragmentManager)) {
            return
        }

        // With one or two back-stack entries, Back closes the app: the activity finishes and the
        // process is killed 200 ms later. Deeper stacks pop normally.
        if (supportFragmentManager.backStackEntryCount == 1 || supportFragmentManager.backStackEntryCount == 2) {
            finish()
            Handler(Looper.getMainLooper()).postDelayed({ android.os.Process.killProcess(android.os.Process.myPid()) }, 200)
        } else {
            super.onBackPressed()
        }
    }

    fun igtRegisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    fun igtUnregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        listeners.remove(callback)
    }

    private fun checkIfDeviceIsRooted() {
        // Runs only in builds with CHECK_IF_DEVICE_IS_ROOTED. The dialog cannot be cancelled, and
        // its only button finishes the activity.
        if (BuildConfig.CHECK_IF_DEVICE_IS_ROOTED && isDeviceRooted(applicationContext)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("This device is rooted").setMessage("You are not allowed to use this application on rooted device!")
                .setPositiveButton(R.string.ok_button_text)
                { _, _ ->
                    finish()
                }.setCancelable(false)
            builder.create().show()
        }
    }

}
