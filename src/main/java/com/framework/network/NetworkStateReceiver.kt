/*
 * Turns connectivity broadcasts into NNetworkInfo updates for registered listeners. Each broadcast
 * that carries extras makes it query the active network, map that network's state onto the app's
 * enum and pass the result to every listener. Listeners are held weakly, so one with no other
 * reference can be collected, and the trim pass after each notification then drops it.
 */
package com.framework.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.lang.ref.WeakReference

class NetworkStateReceiver : BroadcastReceiver() {
    /**
     * Weak references keep registration from holding listeners alive, and cleared entries stay in
     * the list until the next trim.
     */
    private val listeners: MutableList<WeakReference<NetworkStateReceiverListener>> = mutableListOf()

    override fun onReceive(context: Context, intent: Intent?) {
        // A broadcast with no intent or no extras is ignored, so listeners never hear about it.
        if (intent == null || intent.extras == null)
            return

        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // If this is null, to() reports UNKNOWN rather than DISCONNECTED.
        val ni = manager.activeNetworkInfo
        notifyStateToAll(NNetworkInfo(to(ni)))
    }

    private fun notifyStateToAll(info: NNetworkInfo) {
        for (listener in listeners)
            listener.get()?.onNetworkStateChange(info)
        trim()
    }

    /**
     * Maps each platform state to the enum value of the same name, and null or any state not
     * listed gives UNKNOWN.
     */
    private fun to(ni: NetworkInfo?): NNetworkInfo.State {
        if (ni == null)
            return NNetworkInfo.State.UNKNOWN
        return when (ni.state) {
            NetworkInfo.State.CONNECTED -> NNetworkInfo.State.CONNECTED
            NetworkInfo.State.CONNECTING -> NNetworkInfo.State.CONNECTING
            NetworkInfo.State.DISCONNECTED -> NNetworkInfo.State.DISCONNECTED
            NetworkInfo.State.DISCONNECTING -> NNetworkInfo.State.DISCONNECTING
            NetworkInfo.State.SUSPENDED -> NNetworkInfo.State.SUSPENDED
            NetworkInfo.State.UNKNOWN -> NNetworkInfo.State.UNKNOWN
            else -> NNetworkInfo.State.UNKNOWN
        }
    }

     fun addListener(l: NetworkStateReceiverListener) {
        listeners.add(WeakReference(l))
    }

     /**
      * Entries are matched by equality with their referent, so every copy of l added by repeated
      * addListener calls is removed. Matches are collected first because removing from the list
      * while looping over it would throw.
      */
     fun removeListener(l: NetworkStateReceiverListener) {
        val toRemove: MutableList<WeakReference<NetworkStateReceiverListener>> = mutableListOf()
        for (listener in listeners)
            if (listener.get() == l)
                toRemove.add(listener)
        listeners.removeAll(toRemove)
    }

    private fun trim() {
        val toRemove: MutableList<WeakReference<NetworkStateReceiverListener>> = mutableListOf()
        for (listener in listeners)
            if (listener.get() == null)
                toRemove.add(listener)
        listeners.removeAll(toRemove)
    }
}
