/*
 * Provides one NetworkManager by wrapping the receiver and connectivity manager given to this
 * module. Because of singleton scope, every injection gets the same wrapper and so shares the same
 * receiver.
 */
package com.framework.network

import android.net.ConnectivityManager
import com.framework.Logger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ModuleNetworkManager(private val networkStateReceiver: NetworkStateReceiver2, private val connectivityManager: ConnectivityManager) {

    @Provides
    @Singleton
    internal fun providesNetworkManager(): NetworkManager {
        Logger.d(TAG, "providesNetworkManager()")
        return NetworkManagerImp(networkStateReceiver, connectivityManager)
    }

    companion object {
        private const val TAG = "ModuleNetworkManager"
    }
}
