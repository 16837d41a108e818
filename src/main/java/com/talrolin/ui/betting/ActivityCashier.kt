/*
 * Hosts a WebView that loads the URL from the "CASHIER_URL" extra and watches its navigations for
 * account paths that end the cashier flow. When one matches, it reports a close through
 * WebViewManager.callCloseCashier, with a tag for the payment outcomes, and finishes. Any SSL
 * error cancels the load and shows a toast. Back press also reports a close after the activity
 * finishes.
 */
package com.talrolin.ui.betting

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.framework.Logger
import com.framework.WebViewManager
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R
import com.talrolin.mobilemiosk.databinding.ActivityCashierBinding
import com.talrolin.utils.IGTAnalytics

class ActivityCashier : AppCompatActivity() {

    private lateinit var binding: ActivityCashierBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashierBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.hide()
        // JavaScript, DOM storage and database are on for the cashier page; textZoom 100 keeps
        // text at its normal size whatever the system font size.
        binding.cashierWebView.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            textZoom = 100
            // This call is static and applies to every WebView in the process; it is on only in
            // debug builds.
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        }
        binding.cashierWebView.webChromeClient = WebChromeClient()
        binding.cashierWebView.webViewClient = object : WebViewClient() {


            // Returning true stops the WebView from loading the URL; the not-completed and
            // pnm-push branches return false, so the page still starts loading while finish is in
            // progress.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.contains("/account/wallet-page") || url.contains("/account/funding-sightline") || url.contains("/account/sightline")
                    || url.contains("/account/sightline-sb")
                ) {
                    WebViewManager.callCloseCashier()
                    finish()
                    return true
                } else if (url.contains("/account/pnm-payment-completed")) {
                    Logger.d("ActivityCashier", "$url, pnm-payment-completed ")
                    WebViewManager.callCloseCashier("pnmPaymentCompleted")
                    finish()
                    return true
                } else if (url.contains("account/pnm-payment-not-completed")) {
                    Logger.d("ActivityCashier", "$url, pnm-payment-not-completed")
                    WebViewManager.callCloseCashier("pnmPaymentIncompleted")
                    finish()
                    return false
                } else if (url.contains("/account/pnm-push")) {
                    Logger.d("ActivityCashier", "$url, pnm-push")
                    WebViewManager.callCloseCashier("pnmCardCheck")
                    finish()
                }
                return false
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                val certificate = error?.certificate
                val primaryError = error?.getPrimaryError()
                Logger.d("ActivityCashier_SSLError", "{certificate $certificate,primary error $primaryError }")
                IGTAnalytics.logServerCertificateError("ActivityCashier", error)
                Toast.makeText(this@ActivityCashier, resources.getString(R.string.server_certificate_error_msg), Toast.LENGTH_LONG).show()
                // Cancelling refuses the bad certificate, so the page does not load; the activity
                // stays open with the toast shown.
                handler?.cancel()
            }
        }
        // With no extra, an empty string is loaded.
        binding.cashierWebView.loadUrl(intent.getStringExtra("CASHIER_URL").orEmpty())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, which finishes the activity, so the close is reported on the way out.
        WebViewManager.callCloseCashier()
    }
}
