/*
 * Supplies one DefaultErrorHandler per activity scope, built from MainActivity and the
 * NetworkManager, to classes that need an ErrorHandler.
 */
package com.framework

import com.framework.network.NetworkManager
import com.framework.reactive.DefaultErrorHandler
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class ErrorModule {

    @PerActivity
    @Provides
    fun provideErrorHandler(activity: MainActivity, networkManager: NetworkManager): ErrorHandler {
        return DefaultErrorHandler(activity, networkManager)
    }
}
