/*
 * Supplies the Cache. get resolves the Application from its provider and hands it to
 * NetworkModule.cache. This factory keeps nothing itself, so reuse of one Cache relies on the
 * graph honouring the module's Singleton annotation.
 */
package com.framework;

import android.app.Application;
import okhttp3.Cache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_CacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_CacheFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return cache(module, applicationProvider.get());
  }

  public static NetworkModule_CacheFactory create(NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_CacheFactory(module, applicationProvider);
  }

  /**
   * Preconditions throws a NullPointerException if the module returns null.
   */
  public static Cache cache(NetworkModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.cache(application));
  }
}
