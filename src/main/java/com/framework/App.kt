/*
 * Application class that builds the app's Dagger graph, supplying a network-state callback,
 * preferences and the Retrofit base URL. It then tags crash reports with the saved user id, asks
 * Firebase for a messaging token and initialises Places.
 */
package com.framework

import android.content.Context
import android.net.ConnectivityManager
import com.framework.network.ModuleNetworkManager
import com.framework.network.NetworkStateReceiver2
import com.google.firebase.messaging.FirebaseMessaging
import com.talrolin.api.places.initPlaces
import com.talrolin.utils.IGTAnalytics
import com.talrolin.utils.IGTCrashlytics
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

open class App : DaggerApplication() {

    lateinit var appComponent: AppComponent
        protected set

    private lateinit var networkStateReceiver: NetworkStateReceiver2

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // DaggerApplication runs applicationInjector inside super.onCreate, so appComponent is
        // already built when the static reference is published here.
        app = this
        IGTAnalytics.init(this)
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The callback is registered before the component is built, so ModuleNetworkManager
        // receives a receiver that is already tracking the default network.
        networkStateReceiver = NetworkStateReceiver2(connectivityManager)
        connectivityManager.registerDefaultNetworkCallback(networkStateReceiver)

        val preference = PreferenceImp(this)
        // Clearing the id here means every process start begins with no session cookie in
        // ASPDotNetTokenInterceptor.
        preference.aspDotNetSessionID = ""

        appComponent = DaggerAppComponent.builder()
            .application(this)
            .preference(preference)
            .network(ModuleNetworkManager(networkStateReceiver, connectivityManager))
            .retrofit(RetrofitModule("https://betting.example/"))
            .build()

        // Injects this Application's own members from the freshly built graph.
        appComponent.inject(this)

        val userID = preference.userID
        // A blank id is skipped, so crash reports keep no user id until one is saved.
        if (userID.isNotBlank())
            IGTCrashlytics.setUserId(userID)

        FirebaseMessaging.getInstance().token.addOnCompleteListener {

            // A failed token request ends the listener without reading the result.
            if (!it.isSuccessful) return@addOnCompleteListener

            // Get new FCM registration token
            val token = it.result
        }

        initPlaces(this)

        return appComponent
    }

    companion object {

        /**
         * It is set only in onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App
            private set
    }
}
