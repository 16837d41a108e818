/*
 * NetworkManager answers whether a network is available and keeps listeners. Listeners receive an
 * NNetworkInfo whose State has six values, while MyNetworkInfo has only two.
 */
package com.framework.network

interface NetworkManager {
    val isNetworkAvailable: Boolean

    fun addListener(l: NetworkStateReceiverListener)

    fun removeListener(l: NetworkStateReceiverListener)
}

interface NetworkStateReceiverListener {
    fun onNetworkStateChange(info: NNetworkInfo)
}

class NNetworkInfo(val state: State) {
    enum class State { CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, SUSPENDED, UNKNOWN }
}

/**
 * What the default-network callbacks report.
 */
enum class MyNetworkInfo { CONNECTED, DISCONNECTED }
