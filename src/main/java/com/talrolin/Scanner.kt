/*
 * Launches the camera barcode scanner from a stored activity and reads its result back.
 * setMicroBlinkActivity must run before startMicroBlinkScanning. The host activity must then
 * forward onActivityResult to microBlinkCheckOnActivityResult, which matches the request code 998
 * used at launch.
 */
package com.talrolin

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.framework.Logger
import com.framework.WebViewManager
import com.talrolin.ui.scanner.CameraXLivePreviewActivity

//Microblink ------------------------------------
private var mActivity: AppCompatActivity? = null

fun setMicroBlinkActivity(activity: AppCompatActivity) {
    mActivity = activity
}

fun setMicroBlink(context: Context) {
}


fun startMicroBlinkScanning() {
    try {
        // If no activity was set, this cast throws and the catch only logs it.
        val intent = Intent(mActivity as Context, CameraXLivePreviewActivity::class.java)
        mActivity?.startActivityForResult(intent, 998)
    } catch (throwable: Throwable) {
        Logger.e( "ERROR","ERROR", throwable, true)
    }

}

fun microBlinkCheckOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
    Logger.d("firebase barcode scanner", "data:" + data)
    //Microblink ----
    if (requestCode == 998) {
        // A cancelled scan or missing data returns false. A missing extra still passes an empty
        // string to WebViewManager.personalID and returns true.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("com.talrolin.treasurebay.ms.BARCODE_RESULT") ?: ""
            WebViewManager.personalID(result)
            return true
        }
    }
    return false
}
