/*
 * Builds the Retrofit instances that dependency injection hands out. Both use RxJava3 call
 * adapters, Gson conversion and the shared OkHttp client, and they differ only in how the base URL
 * is chosen. The default instance reads this module's constructor fields when it is first
 * provided, so those fields must be set before then.
 */
package com.framework

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule(var baseUrl: String? = null, var httpUrl: HttpUrl? = null) {

    @Provides
    @Singleton
    fun retrofit(gson: Gson, okHttp: OkHttpClient): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttp)
        .apply {
            // A set baseUrl selects the fixed API host; otherwise httpUrl is used
            baseUrl?.let {
                baseUrl("https://api.example/")
            } ?: run {
                baseUrl(httpUrl)
            }
        }
        .build()

    /**
     * The name qualifier lets consumers ask for this instance next to the unqualified one, and its
     * host never depends on the module's fields.
     */
    @Named("RETROFIT_UPDATER")
    @Singleton
    @Provides
    fun retrofitUpdater(gson: Gson, okHttp: OkHttpClient): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttp)
        .baseUrl("https://api.example/")
        .build()
}
