/*
 * Returns the UpdaterInteractor that UpdaterInteractorModule.interactorUpdater builds from the
 * given service, scheduler provider and error handler; checkNotNullFromProvides throws on a null
 * result.
 */
package com.talrolin.api.updater;

import com.framework.SchedulerProvider;
import com.framework.reactive.ErrorHandler;

import dagger.internal.Preconditions;

public final class UpdaterInteractorModule_InteractorUpdaterFactory {
  private UpdaterInteractorModule_InteractorUpdaterFactory() {
  }

  public static UpdaterInteractor interactorUpdater(UpdaterInteractorModule instance, UpdaterService service, SchedulerProvider scheduler, ErrorHandler errorHandler) {
    return Preconditions.checkNotNullFromProvides(instance.interactorUpdater(service, scheduler, errorHandler));
  }
}
