/*
 * Supplies the OkHttpClient. get resolves the cache, the logging interceptor and CPreference from
 * their providers and passes them to NetworkModule.okHttp, which builds the client. The
 * preferences reach the client only through the session interceptor the module builds from them.
 */
package com.framework;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_OkHttpFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<CPreference> preferenceProvider;

  public NetworkModule_OkHttpFactory(NetworkModule module, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingProvider, Provider<CPreference> preferenceProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingProvider = loggingProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are resolved on every call, in the order the module method lists its
    // parameters.
    return okHttp(module, cacheProvider.get(), loggingProvider.get(), preferenceProvider.get());
  }

  public static NetworkModule_OkHttpFactory create(NetworkModule module, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingProvider, Provider<CPreference> preferenceProvider) {
    return new NetworkModule_OkHttpFactory(module, cacheProvider, loggingProvider, preferenceProvider);
  }

  /**
   * Static entry point that needs no factory instance. Preconditions throws a NullPointerException
   * if the module returns null.
   */
  public static OkHttpClient okHttp(NetworkModule instance, Cache cache, HttpLoggingInterceptor logging, CPreference preference) {
    return Preconditions.checkNotNullFromProvides(instance.okHttp(cache, logging, preference));
  }
}
