/*
 * Shows one card for each troubleshooter entry in the LocationErrorResponse. Each card has a rule
 * title, a message and a help button that appears only when the link is valid. onCreate and
 * onNewIntent both go through handleData, which closes the screen when there is nothing to show.
 * Try Again is enabled from the response's tryAgain flag and returns RESULT_OK with "TryAgain"
 * true. Cancel finishes with no result set. The font scale is fixed at 1 before the layout
 * inflates.
 */
package com.talrolin.ui.betting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.framework.Logger
import com.talrolin.mobilemiosk.R
import com.talrolin.mobilemiosk.databinding.VelvetecErrorScreen2Binding

/**
 * Lists the location errors from the "VelveTecError" extra. Try Again reports back to the caller
 * through the result intent.
 */
class ActivityVelveTecErrors: AppCompatActivity() {

    /**
     * Set in onCreate before handleData runs, since doSetData writes into its views.
     */
    private lateinit var binding: VelvetecErrorScreen2Binding

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            // Copies the incoming configuration so only fontScale changes, and layouts ignore the
            // system font size.
            val configuration = Configuration(newBase.resources?.configuration)
            configuration.fontScale = 1.0f // Set default font scale to 1 (normal)
            // Must run before super.attachBaseContext, while resources are not yet created, or the
            // override cannot be applied.
            applyOverrideConfiguration(configuration)
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VelvetecErrorScreen2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.hide()

        binding.buttonSupport.setOnClickListener {
            // The address contains "@", so it goes to sendMail; a value without "@" would be
            // opened as a URL instead.
            if ("contact@support.example".contains("@")) {
                sendMail(this,arrayOf("contact@support.example"))
            } else {
                openContactUrlPage(this,"contact@support.example")
            }
        }

        binding.buttonSettings.setOnClickListener{
        }

        binding.buttonCancel.setOnClickListener{
            // No result is set here, so the caller gets the default RESULT_CANCELED.
            finish()
        }

        binding.buttonTryAgain.setOnClickListener{
            val resultIntent = Intent()
            resultIntent.putExtra("TryAgain", true)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }


        // Runs after the listeners are set; an empty or missing extra finishes the screen right
        // away.
        handleData(intent)
    }

    override fun onNewIntent(intentNew: Intent) {
        super.onNewIntent(intentNew)
        // A new intent re-renders the list, and can turn Try Again back on if the new response
        // allows it.
        handleData(intentNew)
    }

    private fun handleData(dataIntent:Intent){
        val troubleshooterHolder = dataIntent.getParcelableExtra<LocationErrorResponse>("VelveTecError")
        // A null extra and an empty troubleshooter list both close the screen instead of showing
        // an empty page.
        if (troubleshooterHolder != null && troubleshooterHolder.troubleshooter.isNotEmpty()) {
            doSetData(troubleshooterHolder)
        } else {
            finish()
        }
    }

    private fun doSetData(velvetecErrorPageData: LocationErrorResponse) {
        // A new intent replaces the listed errors rather than adding to them.
        binding.errorViewsLayout.removeAllViews()

        // Picks singular or plural: one entry shows "Found 1 Error", three show "Found 3 Errors".
        if (velvetecErrorPageData.troubleshooter.size == 1) {
            binding.textTitle.text = "Found 1 Error"
        } else {
            binding.textTitle.text = "Found ${velvetecErrorPageData.troubleshooter.size} Errors"
        }


        for (troubleshooter in velvetecErrorPageData.troubleshooter) {


            val detailsView: View? = troubleshooter.let {
                // Inflated with attachToRoot false so that the addView below adds each card
                // exactly once.
                layoutInflater.inflate(R.layout.geocopmply_error_with_linkbutton, binding.errorViewsLayout, false)
            }

            detailsView?.let {


                // A null or empty rule title falls back to "Info".
                if (troubleshooter.ruleTitle.isNullOrEmpty()) {
                    detailsView.findViewById<TextView>(R.id.title_error).text = "Info"
                } else {
                    detailsView.findViewById<TextView>(R.id.title_error).text = troubleshooter.ruleTitle
                }
                detailsView.findViewById<TextView>(R.id.error).text = troubleshooter.message

                val button = detailsView.findViewById<Button>(R.id.helplinkbutton)
                val helpLink = troubleshooter.helpLink

                // The help button is hidden when the link is null or fails URLUtil.isValidUrl; for
                // example, "help" with no scheme is hidden.
                helpLink?.let { link ->
                    if (isValidLink(link)) {
                        button.setOnClickListener {
                            openContactUrlPage(this,link)
                        }
                    } else {
                        button.visibility = View.GONE
                    }
                } ?: run {
                    button.visibility = View.GONE
                }
            }
            binding.errorViewsLayout.addView(detailsView)
        }

        Logger.d("GeoLocationErrorScreen",velvetecErrorPageData.tryAgain.toString())
        // tryAgain decides whether the caller may retry; when false, the button stays visible but
        // disabled.
        binding.buttonTryAgain.isEnabled = velvetecErrorPageData.tryAgain
    }

    fun sendMail(activity: Activity,emailIds:Array<String>){
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // Recipients go in EXTRA_EMAIL rather than in the mailto URI.
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, emailIds)
        }
        // If no app can handle the intent, the tap does nothing instead of throwing.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }


    fun openContactUrlPage(activity: Activity, contact:String){
        // The contact string is parsed as is, so it opens only if some app handles that URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(contact))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun isValidLink(url: String): Boolean {
        return URLUtil.isValidUrl(url)
    }
}
