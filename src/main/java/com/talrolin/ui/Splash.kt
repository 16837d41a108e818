/*
 * Shows a splash layout while the injected interactor fetches update info, then either closes
 * itself after a delay or swaps in an update screen. The success callback passes the response to
 * check. Check either schedules finish through hideSplash or builds the update view, and a failed
 * request schedules finish after three seconds. check sets okExit, which then decides whether back
 * press can leave. infoRequest keeps the subscription so onDestroy can dispose it.
 */
package com.talrolin.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.framework.Logger
import com.talrolin.api.update_info.UpdateInfoInteractor
import com.talrolin.api.update_info.UpdateInfoResponseDTO
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R
import com.talrolin.utils.IGTAnalytics
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class Splash : DaggerAppCompatActivity() {

    /**
     * Starts true so back works while the splash is showing; check sets it false only for a
     * mandatory update.
     */
    var okExit: Boolean = true

    @Inject
    @JvmField
    var updateInfo: UpdateInfoInteractor? = null

    /**
     * Held only so onDestroy can dispose the pending request.
     */
    private var infoRequest: Disposable? = null

    public override fun onCreate(icicle: Bundle?) {
        // super.onCreate must come first: the dagger.android base injects fields there, and
        // updateInfo!! below would throw while the field is still null.
        super.onCreate(icicle)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.splashscreen)

        // The second lambda ends with the Boolean false as its value.
        infoRequest = updateInfo!!.info(
            { updateInfoResponseDTO: UpdateInfoResponseDTO ->
                Logger.d("UpdateInfo", "Success:" + updateInfoResponseDTO)
                check(updateInfoResponseDTO)
            },
            { throwable: Throwable ->
                Logger.d("UpdateInfo", "Throwable:" + throwable)
                IGTAnalytics.logUpdateInfoResponseFailed(throwable)
                // A failed request still closes the splash, but after three seconds instead of
                // two.
                hideSplash(3000L)
                false
            }
        )
    }

    // Builds up to this app's version code need no update
    private fun check(data: UpdateInfoResponseDTO) {
        // Order matters: doNotShowInReleaseMode beats every build check, and ignoreVersion is read
        // only when build is above the version code. For example, with version code 1000, build
        // 1000 exits, and build 1001 with ignoreVersion 1000 also exits.
        when {
            data.doNotShowInReleaseMode -> {
                Logger.d("UpdateInfo", "--------------------UPDATE IGNORE -------------------")

                hideSplash(2000L)
            }
            BuildConfig.VERSION_CODE >= data.build -> {
                Logger.d("UpdateInfo", "--------------------UPDATE VERSION OK EXIT:" + data.build + "-------------------")
                hideSplash(2000L)
            }
            BuildConfig.VERSION_CODE == data.ignoreVersion -> {
                Logger.d("UpdateInfo", "--------------------UPDATE IGNORE VERSION EXIT:" + data.build + "-------------------")
                hideSplash(2000L)
            }
            else -> {
                // Inflated with no parent because setContentView below makes it the whole screen,
                // replacing the splash layout.
                val view = LayoutInflater.from(this).inflate(R.layout.update_info_screen, null)
                if (data.mandatory) {
                    // With okExit false, back press does nothing and the close button is hidden,
                    // so only the update button does anything.
                    okExit = false
                    // Invisible, so the close button keeps its space but cannot be tapped.
                    view.findViewById<Button>(R.id.button_close).visibility = View.INVISIBLE
                } else {
                    okExit = true
                    view.findViewById<Button>(R.id.button_close).setOnClickListener {
                        finish()
                    }
                }
                view.findViewById<TextView>(R.id.text_title).text = data.title
                view.findViewById<TextView>(R.id.text_subtitle).text = data.subTitle
                view.findViewById<TextView>(R.id.text_content).text = data.content
                view.findViewById<Button>(R.id.button_update).setOnClickListener {
                    // Opens the update URL in whatever app handles ACTION_VIEW; this screen stays
                    // underneath, so coming back shows it again.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.url)))
                }
                setContentView(view)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the callbacks from reaching check or hideSplash after the activity is
        // gone.
        infoRequest?.dispose()
    }

    override fun onBackPressed() {
        // Back is swallowed while a mandatory update is shown.
        if (okExit)
            super.onBackPressed()
    }

    private fun hideSplash(splashDisplayLength: Long) {

        // The no-argument Handler uses the calling thread's looper, so finish runs on the main
        // thread once the delay in milliseconds has passed.
        Handler().postDelayed({
            finish()
        }, splashDisplayLength)
    }
}
