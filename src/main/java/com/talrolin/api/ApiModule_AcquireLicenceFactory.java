/*
 * Calls ApiModule.acquireLicence and returns its service; checkNotNullFromProvides throws if that
 * is null, and the class is never instantiated.
 */
package com.talrolin.api;

import com.talrolin.api.acquire_licence.AcquireLicenceService;
import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_AcquireLicenceFactory {
  private ApiModule_AcquireLicenceFactory() {
  }

  public static AcquireLicenceService acquireLicence(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.acquireLicence(retrofit));
  }
}
