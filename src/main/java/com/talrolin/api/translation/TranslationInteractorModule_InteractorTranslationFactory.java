package com.talrolin.api.translation;

import com.framework.SchedulerProvider;
import com.framework.reactive.ErrorHandler;

import dagger.internal.Preconditions;

public final class TranslationInteractorModule_InteractorValidateGeolocationFactory {
  private TranslationInteractorModule_InteractorValidateGeolocationFactory() {
  }

  public static TranslationInteractor interactorValidateGeolocation(TranslationInteractorModule instance, TranslationService service, SchedulerProvider scheduler, ErrorHandler errorHandler) {
    return Preconditions.checkNotNullFromProvides(instance.interactorValidateGeolocation(service, scheduler, errorHandler));
  }
}
