/*
 * Holds one permission request: its id, requested permission names, callback and mutable
 * granted/executed flags. Equality and hash use only requestId, so requests sharing an id count as
 * equal.
 */
package com.framework

class PermissionRequestInfo(internal val requestId: Int,
                            internal val permission: Array<String>,
                            internal val callback: PermissionRequest) {

    internal var isPermissionGranted: Boolean = false
    internal var isPermissionExecuted: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionRequestInfo) return false

        return requestId == other.requestId
    }

    override fun hashCode(): Int {
        return requestId
    }
}
