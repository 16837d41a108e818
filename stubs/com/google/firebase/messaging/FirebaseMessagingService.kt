/*
 * Any non-null intent without the new-token action becomes a message, with no check of its action;
 * Firebase's service dispatches by action and message type.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Stand-in for Firebase Messaging's service (the push server can't be had): each push intent it
 * is started with reaches onMessageReceived as a RemoteMessage, and a new token from
 * FirebaseMessaging reaches onNewToken.
 */
abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_NEW_TOKEN) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN).orEmpty())
        } else if (intent != null) {
            onMessageReceived(RemoteMessage(intent.extras ?: android.os.Bundle()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        const val EXTRA_TOKEN = "token"
    }
}
