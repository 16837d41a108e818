/*
 * Implements GeoErrorHandler by showing framework AlertDialogs on the held activity and writing to
 * Logcat under the _GEO_: tag. Both failure reports and showMessage go through logDebugMessage,
 * and both pass true, so each call from here shows a dialog as well as logging.
 */
package com.talrolin

import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.util.Log

import com.velvetec.client.Error

//Dialog Error handling
class GeoErrorHandlerImp constructor(context: Activity) : GeoErrorHandler {
    var context: Activity = context

    override fun onGeolocationFailed(error: Error, errorMessage: String) {
        // Error.NONE is ignored entirely: no dialog and no log line.
        if (Error.NONE != error) {
            logDebugMessage("onGeolocationFailed", "Error:" + error.getCode(), " Message: $errorMessage", true)
        }
    }

    override fun onBluetoothDisable(message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Please enable Bluetooth")
        // Not cancelable, so the dialog closes only through OK.
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok
        ) { dialog, id ->
            dialog.cancel()
            // getDefaultAdapter returns null on devices without Bluetooth; in that case OK only
            // closes the dialog.
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.enable()
            }
        }
        builder.create().show()
    }

    /**
     * method appears only in the log, never in the dialog.
     */
    private fun logDebugMessage(method: String, title: String, message: String, showGui: Boolean) {
        if (showGui) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton("OK") { dialog, id -> dialog.cancel() }
            builder.create().show()
        }

        Log.d("_GEO_:", ":   METHOD:$method")
        Log.d("_GEO_:", ":    TITLE:$title")
        Log.d("_GEO_:", ":  MESSAGE:$message")
    }

    /**
     * Logs the title and message twice: once inside logDebugMessage and again with the SUCCESS_
     * prefix.
     */
    override fun showMessage(title: String, message: String) {
        logDebugMessage("debugShowMessage", title, message, true)
        Log.d("_GEO_:", "SUCCESS_:   TITLE:$title")
        Log.d("_GEO_:", "SUCCESS_: MESSAGE:$message")

    }

}
