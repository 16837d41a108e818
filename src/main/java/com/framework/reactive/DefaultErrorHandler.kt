/*
 * Reports an error to the user by logging it and showing an AlertDialog on the held activity, with
 * one of two messages. The choice comes from isNetworkError, which looks only at current
 * connectivity from networkManager and not at the error itself. error always returns true once the
 * dialog is shown, and it must run on the activity's main thread because it builds and shows a
 * dialog.
 */
package com.framework.reactive

import android.app.Activity
import android.content.Intent
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import com.framework.Logger
import com.framework.network.NetworkManager
import com.talrolin.mobilemiosk.R

/**
 * <code>DefaultErrorHandler</code> displays default dialog box with error message
 *
 * @param activity context where error will be displayed
 */
class DefaultErrorHandler(var activity: Activity, var networkManager: NetworkManager) : ErrorHandler {
    private val TAG: String = "MainPresenterImp"

    override fun error(error: Throwable): Boolean {
        Logger.e(TAG, "DefaultErrorHandler:", error, true);
        error.printStackTrace()
        val builder = AlertDialog.Builder(activity)

        // Any error raised while the device is offline takes this branch, even one unrelated to
        // the network, such as a parse failure.
        if (isNetworkError(error)) {
            builder.setTitle(R.string.error)
                .setMessage(R.string.no_internet_description)
                .setCancelable(true)
                .setPositiveButton(R.string.ok_button_text) { dialog, _ ->
                    dialog.dismiss()
                    // Pressing OK closes the dialog and then opens the system Wi-Fi settings
                    // screen.
                    activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }.show()
        } else {

            builder.setTitle(R.string.error)
                .setMessage(R.string.error_something_went_wrong)
                .setCancelable(true)

                .setPositiveButton(R.string.ok_button_text) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }


        Logger.e("DefaultErrorHandler","<<=>> " + error.message + " <<=>>", false)
        return true
    }

    /**
     * The error argument is only logged. The result is just the negation of
     * networkManager.isNetworkAvailable.
     */
    private fun isNetworkError(error: Throwable): Boolean {
        Logger.d("DefaultErrorHandler", "isNetworkError(error: Throwable), " + error)
        Logger.d("DefaultErrorHandler", "!networkManager.isNetworkAvailable, " + !networkManager.isNetworkAvailable)
        return !networkManager.isNetworkAvailable
    }

}
