/*
 * Each implementation describes one request from start to end: an id, the permissions to ask for,
 * four string-resource ids for the rationale and denial dialogs, and a callback that receives one
 * granted flag.
 */
package com.framework

import androidx.annotation.StringRes

/**
 * One runtime permission request: what to ask for, the dialog texts, and where the answer goes.
 */
interface PermissionRequest {
    fun requestID(): Int

    fun permissions(): Array<String>

    @StringRes
    fun permissionRationaleDialogTitle(): Int

    @StringRes
    fun permissionRationaleDialogDescription(): Int

    @StringRes
    fun permissionDeniedDialogTitle(): Int

    @StringRes
    fun permissionDeniedDialogDescription(): Int

    fun permissionResult(locationGranted: Boolean)
}
