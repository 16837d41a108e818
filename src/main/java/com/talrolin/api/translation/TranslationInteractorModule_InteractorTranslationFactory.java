/*
 * Returns the TranslationInteractor built by TranslationInteractorModule.interactorTranslation
 * from the given service, scheduler provider and error handler; checkNotNullFromProvides throws if
 * that result is null, and the class cannot be instantiated.
 */
package com.talrolin.api.translation;

import com.framework.SchedulerProvider;
import com.framework.reactive.ErrorHandler;

import dagger.internal.Preconditions;

public final class TranslationInteractorModule_InteractorTranslationFactory {
  private TranslationInteractorModule_InteractorTranslationFactory() {
  }

  public static TranslationInteractor interactorTranslation(TranslationInteractorModule instance, TranslationService service, SchedulerProvider scheduler, ErrorHandler errorHandler) {
    return Preconditions.checkNotNullFromProvides(instance.interactorTranslation(service, scheduler, errorHandler));
  }
}
