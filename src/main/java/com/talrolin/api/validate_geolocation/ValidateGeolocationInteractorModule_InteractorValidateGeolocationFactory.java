/*
 * Returns the ValidateGeolocationInteractor from
 * ValidateGeolocationInteractorModule.interactorValidateGeolocation, handing on the service,
 * scheduler provider and error handler as given; checkNotNullFromProvides throws instead of
 * passing on a null, and the private constructor keeps the class static-only.
 */
package com.talrolin.api.validate_geolocation;

import com.framework.SchedulerProvider;
import com.framework.reactive.ErrorHandler;

import dagger.internal.Preconditions;

public final class ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory {
  private ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory() {
  }

  public static ValidateGeolocationInteractor interactorValidateGeolocation(ValidateGeolocationInteractorModule instance, ValidateGeolocationService service, SchedulerProvider scheduler, ErrorHandler errorHandler) {
    return Preconditions.checkNotNullFromProvides(instance.interactorValidateGeolocation(service, scheduler, errorHandler));
  }
}
