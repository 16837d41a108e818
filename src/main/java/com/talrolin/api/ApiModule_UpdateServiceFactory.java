/*
 * Returns the UpdaterService from ApiModule.updateService, built on the RETROFIT_UPDATER Retrofit
 * the caller supplies; a null result throws in checkNotNullFromProvides.
 */
package com.talrolin.api;

import com.talrolin.api.updater.UpdaterService;
import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_UpdateServiceFactory {
  private ApiModule_UpdateServiceFactory() {
  }

  public static UpdaterService updateService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.updateService(retrofit));
  }
}
