/*
 * Adapts NetworkStateReceiver2 to the NetworkManager interface by forwarding availability reads
 * and listener registration to it. The availability state and the listener list both live in that
 * receiver.
 */
package com.framework.network

import android.net.ConnectivityManager

class NetworkManagerImp(private val networkStateReceiver: NetworkStateReceiver2, private val connectivityManager: ConnectivityManager) : NetworkManager {

    override val isNetworkAvailable: Boolean
        get() = networkStateReceiver.networkAvailable

    override fun addListener(l: NetworkStateReceiverListener) {
        networkStateReceiver.addListener(l)
    }

    override fun removeListener(l: NetworkStateReceiverListener) {
        networkStateReceiver.removeListener(l)
    }
}
