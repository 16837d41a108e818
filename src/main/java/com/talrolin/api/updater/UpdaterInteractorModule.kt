/*
 * Wires the updater: interactorUpdater builds the interactor around UpdaterService, and
 * mainPresenter receives that interactor. Neither method is scoped, so every injection creates a
 * new presenter with its own checked flag and download state.
 */
package com.talrolin.api.updater

import com.framework.CPreference
import com.framework.SchedulerProvider
import com.framework.network.NetworkManager
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class UpdaterInteractorModule {

    @Provides
    fun interactorUpdater(
        service: UpdaterService,
        scheduler: SchedulerProvider,
        errorHandler: ErrorHandler
    ): UpdaterInteractor = UpdaterInteractorImp(service, scheduler, errorHandler)

    @Provides
    fun mainPresenter(
        scheduler: SchedulerProvider,
        updaterInteractor: UpdaterInteractor,
        networkManager: NetworkManager,
        preference: CPreference
    ): MainPresenter = MainPresenter(scheduler, updaterInteractor, networkManager, preference)
}
