/*
 * Returns the UpdateInfoService from ApiModule.info; checkNotNullFromProvides throws instead of
 * handing a null service on, and the class holds no state.
 */
package com.talrolin.api;

import com.talrolin.api.update_info.UpdateInfoService;
import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_InfoFactory {
  private ApiModule_InfoFactory() {
  }

  public static UpdateInfoService info(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.info(retrofit));
  }
}
