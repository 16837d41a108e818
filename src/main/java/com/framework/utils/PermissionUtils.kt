/*
 * Helpers for Android runtime permissions and for wiping WebView storage. requestPermission reads
 * the permission list from the PermissionRequest callback. If the system says a rationale should
 * be shown for any of those permissions, it first shows a dialog whose OK button hands the
 * callback to the PermissionRequestExecutor; otherwise it hands the callback over at once.
 * isPermissionGranted checks the arrays from a permission result against the requested list, and
 * clearCookies works on its own.
 */
package com.framework.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.framework.PermissionRequest
import com.framework.PermissionRequestExecutor

object PermissionUtils {

    fun requestPermission(activity: AppCompatActivity, permissionRequest: PermissionRequestExecutor, callback: PermissionRequest) {
        val permissions = callback.permissions()

        // The dialog keeps the default cancelable setting, so dismissing it with back or an
        // outside tap means the request is never submitted.
        if (shouldShowRequestPermissionRationale(activity, permissions)) {
            AlertDialog.Builder(activity).run {
                setPositiveButton(android.R.string.ok) { _, _ ->
                    permissionRequest.submitPermissionRequest(callback)
                }
                setTitle(callback.permissionRationaleDialogTitle())
                setMessage(callback.permissionRationaleDialogDescription())
                // run returns the dialog that create() builds, and show() is then called on that
                // dialog.
                create()
            }.show()

        } else {
            permissionRequest.submitPermissionRequest(callback)
        }
    }

    /**
     * Returns true as soon as one permission needs a rationale; an empty array gives false.
     */
    private fun shouldShowRequestPermissionRationale(activity: AppCompatActivity, permissions: Array<String>): Boolean {
        for (i in permissions.indices)
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permissions[i]
            ))
                return true
        return false
    }

    /**
     * For each requested permission, counts the granted entries in the parallel
     * grantPermissions/grantResults arrays. The result is true only when that count equals the
     * requested size. For example, requesting [A, B] with A granted and B denied gives 1 != 2, so
     * false. An empty request list gives true. grantResults must be at least as long as
     * grantPermissions.
     */
    fun isPermissionGranted(grantPermissions: Array<String>,  grantResults: IntArray, permissions: Array<String>): Boolean {
        var grantCount = 0
        permissions.forEach { permission ->
            for (i in grantPermissions.indices) {
                if (permission == grantPermissions[i] && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    grantCount++
            }
        }
        return grantCount == permissions.size
    }

    // Removes the WebView databases and all cookies
    fun clearCookies(context: Context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");

        // From API 22, CookieManager alone clears the cookies: removeAllCookies runs without a
        // completion callback, and flush writes the change to persistent storage. Older versions
        // go through CookieSyncManager, whose sync pushes the removals to storage.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush();
        } else {
            val mCookieSyncManager: CookieSyncManager = CookieSyncManager.createInstance(context);
            mCookieSyncManager.startSync();

            val cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            mCookieSyncManager.stopSync();
            mCookieSyncManager.sync();
        }
    }

}
