/*
 * Returns the UpdateInfoInteractor from UpdateInfoInteractorModule.interactorUpdateInfo; no
 * ErrorHandler is passed because the module builds its own, and a null result throws.
 */
package com.talrolin.api.update_info;

import com.framework.SchedulerProvider;

import dagger.internal.Preconditions;

public final class UpdateInfoInteractorModule_InteractorUpdateInfoFactory {
  private UpdateInfoInteractorModule_InteractorUpdateInfoFactory() {
  }

  public static UpdateInfoInteractor interactorUpdateInfo(UpdateInfoInteractorModule instance, UpdateInfoService service, SchedulerProvider scheduler) {
    return Preconditions.checkNotNullFromProvides(instance.interactorUpdateInfo(service, scheduler));
  }
}
