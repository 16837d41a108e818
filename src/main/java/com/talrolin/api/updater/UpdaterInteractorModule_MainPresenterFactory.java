/*
 * Returns the MainPresenter built by UpdaterInteractorModule.mainPresenter from the given
 * scheduler provider, interactor, network manager and preference, passed through unchanged;
 * checkNotNullFromProvides throws if the module returns null.
 */
package com.talrolin.api.updater;

import com.framework.CPreference;
import com.framework.SchedulerProvider;
import com.framework.network.NetworkManager;

import dagger.internal.Preconditions;

public final class UpdaterInteractorModule_MainPresenterFactory {
  private UpdaterInteractorModule_MainPresenterFactory() {
  }

  public static MainPresenter mainPresenter(UpdaterInteractorModule instance, SchedulerProvider scheduler, UpdaterInteractor updaterInteractor, NetworkManager networkManager, CPreference preference) {
    return Preconditions.checkNotNullFromProvides(instance.mainPresenter(scheduler, updaterInteractor, networkManager, preference));
  }
}
