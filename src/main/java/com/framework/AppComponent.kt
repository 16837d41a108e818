/*
 * Singleton Dagger component that combines the app, API, network, Retrofit and Android-injection
 * modules. Its builder binds the Application and CPreference directly as instances, and it takes
 * the network and Retrofit modules as instances that are already built, as App supplies them. It
 * also exposes the SchedulerProvider to callers outside injection.
 */
package com.framework

import android.app.Application
import com.framework.network.ModuleNetworkManager
import com.talrolin.api.ApiModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.android.support.DaggerApplication
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        ApiModule::class,
        BindingModuleActivities::class,
        AndroidSupportInjectionModule::class,
        NetworkModule::class,
        ModuleNetworkManager::class,
        RetrofitModule::class
    ]
)
interface AppComponent : AndroidInjector<DaggerApplication> {

    fun scheduler(): SchedulerProvider

    override fun inject(instance: DaggerApplication)

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun retrofit(retrofitModule: RetrofitModule): Builder

        fun network(network: ModuleNetworkManager): Builder

        @BindsInstance
        fun preference(preference: CPreference): Builder

        fun build(): AppComponent
    }
}
