/*
 * Supplies a Retrofit by resolving Gson and the OkHttpClient and passing both to
 * RetrofitModule.retrofit. The updater factory feeds the same two dependencies to retrofitUpdater.
 * Because NetworkModule marks both Singleton, the two Retrofit instances share one client and one
 * parser.
 */
package com.framework;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_RetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  public RetrofitModule_RetrofitFactory(RetrofitModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(module, gsonProvider.get(), okHttpProvider.get());
  }

  public static RetrofitModule_RetrofitFactory create(RetrofitModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider) {
    return new RetrofitModule_RetrofitFactory(module, gsonProvider, okHttpProvider);
  }

  /**
   * Preconditions throws a NullPointerException when the module returns null.
   */
  public static Retrofit retrofit(RetrofitModule instance, Gson gson, OkHttpClient okHttp) {
    return Preconditions.checkNotNullFromProvides(instance.retrofit(gson, okHttp));
  }
}
