/*
 * Returns the service that ApiModule.validateGeolocation builds for the given Retrofit;
 * checkNotNullFromProvides throws rather than pass a null on, and the private constructor keeps
 * the class from being instantiated.
 */
package com.talrolin.api;

import com.talrolin.api.validate_geolocation.ValidateGeolocationService;
import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_ValidateGeolocationFactory {
  private ApiModule_ValidateGeolocationFactory() {
  }

  public static ValidateGeolocationService validateGeolocation(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.validateGeolocation(retrofit));
  }
}
