/*
 * The token is a random UUID kept in SharedPreferences, so later calls return the same one and
 * only the first reaches onNewToken; Firebase gets tokens from its servers.
 */
package com.google.firebase.messaging

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Stand-in for Firebase Messaging (the push server can't be had): the registration token is made on
 * this machine, kept in the app's preferences, and handed back through a Task. A new token is
 * handed to the app's messaging service.
 */
class FirebaseMessaging private constructor(private val app: Application) {

    val token: Task<String>
        get() {
            val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            prefs.getString(KEY_TOKEN, null)?.let { return Tasks.forResult(it) }
            val token = UUID.randomUUID().toString().replace("-", "")
            prefs.edit().putString(KEY_TOKEN, token).apply()
            val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
            app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo?.let {
                app.startService(
                    Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                        .setClassName(it.packageName, it.name)
                        .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token)
                )
            }
            return Tasks.forResult(token)
        }

    companion object {
        private const val PREFS = "firebase_messaging"
        private const val KEY_TOKEN = "token"

        @SuppressLint("PrivateApi")
        @JvmStatic
        fun getInstance(): FirebaseMessaging {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null)
            return FirebaseMessaging(app as Application)
        }
    }
}
