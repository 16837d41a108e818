/*
 * Returns the Gson-backed service from ApiModule.translationService; checkNotNullFromProvides
 * throws if the module returned null, and the class is static-only.
 */
package com.talrolin.api;

import com.google.gson.Gson;
import com.talrolin.api.translation.TranslationService;

import dagger.internal.Preconditions;

public final class ApiModule_TranslationServiceFactory {
  private ApiModule_TranslationServiceFactory() {
  }

  public static TranslationService translationService(ApiModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.translationService(gson));
  }
}
