/*
 * Checks two signs of a rooted device, cheapest first: the build tags, then whether an su file
 * exists at any of the listed paths.
 */
package com.talrolin.utils

import android.content.Context
import android.os.Build
import java.io.File

private val SU_PATHS = arrayOf(
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
    "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
)

/**
 * A device counts as rooted when its build is signed with test keys or an su binary sits in one
 * of the usual system paths.
 */
fun isDeviceRooted(context: Context): Boolean {
    // A null TAGS counts as no test keys.
    if (Build.TAGS?.contains("test-keys") == true) return true
    return SU_PATHS.any { File(it).exists() }
}
