/*
 * Provides the singleton networking pieces: the shared Gson, a disk cache in the app's cache
 * directory, a logging interceptor that writes to Logger, and the OkHttpClient. The session
 * interceptor is added before the logging one, so the logger sees the request after the session
 * step has run.
 */
package com.framework

import android.app.Application
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun gson(): Gson = GsonHelper.gson

    /**
     * 10L * 1024 * 1024 is 10,485,760 bytes, the most the cache may hold.
     */
    @Provides
    @Singleton
    fun cache(application: Application): Cache = Cache(application.cacheDir, 10L * 1024 * 1024)

    /**
     * BASIC logs only the request and response lines, each sent to Logger.d under the tag OkHttp.
     */
    @Provides
    @Singleton
    fun loggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { Logger.d("OkHttp", it) }.setLevel(HttpLoggingInterceptor.Level.BASIC)

    /**
     * Every API request goes through this client, so each one carries the stored ASP.NET session.
     */
    @Provides
    @Singleton
    fun okHttp(cache: Cache, logging: HttpLoggingInterceptor, preference: CPreference): OkHttpClient =
        OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(ASPDotNetTokenInterceptor(preference))
            .addInterceptor(logging)
            .build()
}
