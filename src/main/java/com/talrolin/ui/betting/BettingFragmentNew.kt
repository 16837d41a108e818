/*
 * Shows the betting page in a WebView and runs the recurring geolocation checks that go with it.
 * Each check goes through checkGeolocation into the injected NGeoStateCheckContext, with this
 * fragment passed as both the BetView and the NGeolocationScheduler. Progress, success and failure
 * therefore come back through the overlay methods below, and the next run is queued through
 * scheduleNextCall. The main-thread handler holds at most one pending periodic run, and that run
 * waits for the foreground through GeoUtil.runWhenActive. On failure a build flag chooses between
 * an error activity, whose TryAgain answer starts a visible check, and the handler's message.
 */
package com.talrolin.ui.betting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import com.framework.CPreference
import com.framework.FragmentAction
import com.framework.FragmentController
import com.framework.FragmentsNavigation
import com.framework.WebViewManager
import com.google.gson.Gson
import com.talrolin.GeoErrorHandlerImp
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.databinding.FragmentBettingBinding
import com.talrolin.ui.betting.geostates.BetView
import com.talrolin.ui.betting.geostates.NGeoStateCheckContext
import com.talrolin.ui.betting.geostates.NGeoStateCheckImp
import com.talrolin.ui.betting.geostates.NGeolocationScheduler
import com.talrolin.utils.GeoUtil
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The betting screen: the betting page in a WebView, the page's bridge, and the geolocation checks
 * that betting needs, with their progress and error screen.
 */
class BettingFragmentNew : DaggerFragment(), BetView, NGeolocationScheduler {

    @Inject lateinit var geoStateContextNew: NGeoStateCheckContext

    @Inject lateinit var preference: CPreference

    @Inject lateinit var gson: Gson

    private var binding: FragmentBettingBinding? = null
    /**
     * Stored by setErrorMessage before showBetCheckingFailed reads it; while it is null, a failure
     * only hides the overlay.
     */
    private var errorMessage: LocationErrorResponse? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks can drop the pending run both before a new
     * schedule and when the view is destroyed.
     */
    private val nextCheck = Runnable { GeoUtil.runWhenActive { checkGeolocation(false, REASON_PERIODIC) } }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. Only an OK result carrying TryAgain true starts a new check, and that
     * check shows progress.
     */
    private val errorScreen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra("TryAgain", false) == true) {
            checkGeolocation(true, REASON_TRY_AGAIN)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBettingBinding.inflate(inflater, container, false)
        this.binding = binding
        val webView = binding.bettingContent
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        // The page calls BettingBridge under BettingBridge.NAME, which works only because
        // JavaScript is enabled above.
        webView.addJavascriptInterface(BettingBridge(this), BettingBridge.NAME)
        // Published so other code reaches this same WebView; the tests read the loaded URL through
        // it.
        WebViewManager.betWebView = webView
        // The handler needs the current activity, so it is replaced on every view creation, before
        // any check can report a client failure to it.
        geoStateContextNew.geoErrorHandler = GeoErrorHandlerImp(requireActivity())
        // A null bundle name loads the bare endpoint; after a landing choice the tests expect the
        // endpoint followed by "sports" or "race".
        webView.loadUrl(BuildConfig.SERVER_ENDPOINT + preference.bundleName.orEmpty())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the permissions screen returns whenever geo checking is
        // built in and permissions are not yet accepted.
        if (BuildConfig.ENABLE_GEO_CHECKING && !preference.isPermissionsAccepted) {
            (activity as FragmentController).navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_PERMISSIONS))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any queued periodic check so none fires after the view is gone; clearing binding
        // turns the overlay methods' null-checked calls into no-ops.
        handler.removeCallbacks(nextCheck)
        binding = null
    }

    /**
     * Builds a new NGeoStateCheckImp for every check; reason is the text the context logs and
     * hands to the location client.
     */
    fun checkGeolocation(withProgress: Boolean, reason: String) {
        geoStateContextNew.check(NGeoStateCheckImp(this, this, withProgress, reason))
    }

    /**
     * Removing first keeps at most one periodic check queued; for example, a delay of 270000 runs
     * the next check 4.5 minutes later.
     */
    override fun scheduleNextCall(delay: Long) {
        preference.setNextGeolocationInMillSeconds(delay)
        handler.removeCallbacks(nextCheck)
        handler.postDelayed(nextCheck, delay)
    }

    override fun showCheckingInProgress() {
        binding?.bettingOverlayCircle?.visibility = View.VISIBLE
    }

    override fun showBetCheckingSuccess() {
        binding?.bettingOverlayCircle?.visibility = View.GONE
    }

    override fun setErrorMessage(errorMessage: LocationErrorResponse) {
        this.errorMessage = errorMessage
    }

    override fun showBetCheckingFailed() {
        binding?.bettingOverlayCircle?.visibility = View.GONE
        // With no stored error, nothing beyond hiding the overlay happens.
        val error = errorMessage ?: return
        if (BuildConfig.SHOW_VELVETEC_ERROR_SCREEN) {
            errorScreen.launch(Intent(requireContext(), ActivityVelveTecErrors::class.java).putExtra("VelveTecError", error))
        } else {
            // errorCode.name is the enum constant's name, for example GENERAL_ERROR.
            geoStateContextNew.geoErrorHandler?.showMessage(error.errorCode.name, error.errorMessage)
        }
    }

    companion object {
        const val REASON_PERIODIC = "periodic"
        const val REASON_TRY_AGAIN = "tryAgain"
    }
}
