/*
 * Fixes everything except permissionResult for a fine-location request: the single permission and
 * the four location dialog strings. Subclasses only handle the granted flag.
 */
package com.talrolin

import android.Manifest
import com.framework.PermissionRequest
import com.talrolin.mobilemiosk.R

/**
 * Asks for fine location; the caller decides what the answer does.
 */
abstract class PermissionRequestFineLocation : PermissionRequest {
    override fun requestID(): Int = REQUEST_ID

    override fun permissions(): Array<String> = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    override fun permissionRationaleDialogTitle(): Int = R.string.permission_location_rationale_title

    override fun permissionRationaleDialogDescription(): Int = R.string.permission_location_rationale_description

    override fun permissionDeniedDialogTitle(): Int = R.string.permission_location_denied_title

    override fun permissionDeniedDialogDescription(): Int = R.string.permission_location_denied_description

    companion object {
        /**
         * Every subclass reports this same id, so two fine-location requests cannot be told apart
         * by id.
         */
        const val REQUEST_ID = 101
    }
}
