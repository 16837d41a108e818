/*
 * Builds the AcquireLicenceInteractor through AcquireLicenceInteractorModule.interactorAcquire,
 * passing the service, scheduler provider and error handler straight on; checkNotNullFromProvides
 * throws if the module returns null.
 */
package com.talrolin.api.acquire_licence;

import com.framework.SchedulerProvider;
import com.framework.reactive.ErrorHandler;

import dagger.internal.Preconditions;

public final class AcquireLicenceInteractorModule_InteractorAcquireFactory {
  private AcquireLicenceInteractorModule_InteractorAcquireFactory() {
  }

  public static AcquireLicenceInteractor interactorAcquire(AcquireLicenceInteractorModule instance, AcquireLicenceService service, SchedulerProvider scheduler, ErrorHandler errorHandler) {
    return Preconditions.checkNotNullFromProvides(instance.interactorAcquire(service, scheduler, errorHandler));
  }
}
