package com.talrolin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.framework.Logger
import com.framework.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talrolin.mobilemiosk.R

import java.util.HashMap

class IGTMessaging : FirebaseMessagingService() {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d(TAG, "From      : " + remoteMessage.from)
        Logger.d(TAG, "Message Id: " + remoteMessage.messageId)

        // Data-only messages carry no notification part, so the title and body fall back to empty
        // strings and an empty notification is still posted.
        val contentMsg = remoteMessage.notification?.body ?: ""
        val title = remoteMessage.notification?.title ?: ""
        val map = remoteMessage.data ?: HashMap()

        // A missing message id becomes an empty string.
        sendNotification(remoteMessage.messageId ?: "", contentMsg, title, map)
    }

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    override fun onNewToken(token: String) {
        // The token is passed to a method with an empty body.
        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    // Not implemented: the token is not sent anywhere.
    private fun sendRegistrationToServer(token: String) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.

     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageId: String, messageBody: String, title: String, data: Map<String, String?>) {

        //THIS ID NEEDS TO BE UNIQUE OR OLDER NOTIFICATION WILL BE REPLACED
        val uniqueInt = (System.currentTimeMillis() and 0xfffffffL).toInt()
        // Masking to 28 bits keeps the id non-negative. It repeats every 268,435,456 ms, about
        // 74.6 hours, so two messages in the same millisecond share an id.
        Logger.d("IGTMessaging", "uniqueInt:" + uniqueInt)

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, which then gets the intent
        // through onNewIntent instead of being recreated.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Every data pair becomes a string extra under its own key. Null values are stored as
        // null.
        for (s in data.entries) {
            intent.putExtra(s.key, s.value)
            Logger.d("IGTMessaging", "Receive:" + s.key + " value:" + s.value)
        }

        // A per-notification request code keeps FLAG_UPDATE_CURRENT from overwriting the extras of
        // earlier notifications that are still pending.
        val pendingIntent = PendingIntent.getActivity(this, uniqueInt, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.msg_icon)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so running
            // this for every message is harmless.
            val channel = NotificationChannel(channelId, "Sport Betting Channel ", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(uniqueInt, notificationBuilder.build())
    }

    companion object {

        private val TAG = "IGTFirebaseMsgService"
    }
}
