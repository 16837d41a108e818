/*
 * Tracks whether a default network exists through ConnectivityManager callbacks and passes
 * availability changes to weakly held listeners. The flag starts from the active network at
 * construction. After that, onAvailable and onLost set the flag and notify listeners with
 * CONNECTED or DISCONNECTED, while capability and link changes are only logged. These methods only
 * run once this object is registered as a network callback.
 */
package com.framework.network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.framework.Logger
import java.lang.ref.WeakReference

class NetworkStateReceiver2(connectivityManager: ConnectivityManager) : ConnectivityManager.NetworkCallback() {

    /**
     * Anyone can read this but only this class sets it, so it shows the result of the last
     * callback or of the check at construction.
     */
    var networkAvailable: Boolean = false
        private set

    init {
        // Seeds the flag so that isNetworkAvailable has a value before any callback arrives.
        if (connectivityManager.activeNetwork != null) {
            Logger.d(TAG, " init: connectivityManager.activeNetwork != null")
            networkAvailable = true
        }
        else {
            Logger.d(TAG, " init: connectivityManager.activeNetwork = null")
            networkAvailable = false
        }
    }

    private var listeners: MutableList<WeakReference<NetworkStateReceiverListener>> = mutableListOf()

    override fun onAvailable(network: Network) {
        Logger.d(TAG,"The default network is now: $network")
        networkAvailable = true
        notifyStateToAll(NNetworkInfo(to(MyNetworkInfo.CONNECTED)))
    }

    override fun onLost(network: Network) {
        Logger.d(TAG,"The application no longer has a default network. The last default network was $network")
        networkAvailable = false
        notifyStateToAll(NNetworkInfo(to(MyNetworkInfo.DISCONNECTED)))
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        Logger.d(TAG,"The default network changed capabilities: $networkCapabilities")
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        Logger.d(TAG,"The default network changed link properties: $linkProperties")
    }

    /**
     * Listeners run synchronously on the thread that delivers the callback, and cleared references
     * are pruned afterwards.
     */
    private fun notifyStateToAll(info: NNetworkInfo) {
        for (listener in listeners)
            listener.get()?.onNetworkStateChange(info)
        trim()
    }

    /**
     * The callbacks here only ever pass CONNECTED or DISCONNECTED, and null or any other value
     * gives UNKNOWN.
     */
    private fun to(ni: MyNetworkInfo?): NNetworkInfo.State {
        if (ni == null)
            return NNetworkInfo.State.UNKNOWN
        return when (ni) {
            MyNetworkInfo.CONNECTED -> NNetworkInfo.State.CONNECTED
            MyNetworkInfo.DISCONNECTED -> NNetworkInfo.State.DISCONNECTED
            else -> NNetworkInfo.State.UNKNOWN
        }
    }

    /**
     * A listener added twice is notified twice for each change, and removeListener drops every
     * copy.
     */
    fun addListener(l: NetworkStateReceiverListener) {
        listeners.add(WeakReference(l))
    }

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

    companion object {
        private const val TAG = "NetworkStateReceiver2"
    }
}
