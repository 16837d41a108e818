/*
 * Data pairs come from a nested data Bundle, whereas Firebase's RemoteMessage reads them from the
 * top-level extras.
 */
package com.google.firebase.messaging

import android.os.Bundle

/**
 * Stand-in for Firebase Messaging's message (the push server can't be had): read from the extras
 * of the push intent that FirebaseMessagingService is started with — "from", "message_id",
 * "title", "body", and the data pairs in the Bundle "data".
 */
class RemoteMessage(extras: Bundle) {
    val from: String? = extras.getString(EXTRA_FROM)
    val messageId: String? = extras.getString(EXTRA_MESSAGE_ID)
    val notification: Notification? =
        if (extras.containsKey(EXTRA_TITLE) || extras.containsKey(EXTRA_BODY))
            Notification(extras.getString(EXTRA_TITLE), extras.getString(EXTRA_BODY))
        else null
    val data: Map<String, String?> = extras.getBundle(EXTRA_DATA)?.let { bundle ->
        bundle.keySet().associateWith { bundle.getString(it) }
    } ?: emptyMap()

    class Notification(val title: String?, val body: String?)

    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_MESSAGE_ID = "message_id"
        const val EXTRA_TITLE = "title"
        const val EXTRA_BODY = "body"
        const val EXTRA_DATA = "data"
    }
}
