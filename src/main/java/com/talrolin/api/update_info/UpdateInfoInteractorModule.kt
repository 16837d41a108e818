/*
 * Binds UpdateInfoInteractor to UpdateInfoInteractorImp with an error handler of its own in place
 * of an injected one.
 */
package com.talrolin.api.update_info

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class UpdateInfoInteractorModule {

    /**
     * Splash has no ErrorModule: its own error callback decides, and the handler shows nothing.
     */
    @Provides
    fun interactorUpdateInfo(service: UpdateInfoService, scheduler: SchedulerProvider): UpdateInfoInteractor =
        UpdateInfoInteractorImp(service, scheduler, object : ErrorHandler {
            // Returning false marks every error as unhandled, and nothing else is done with it.
            override fun error(error: Throwable): Boolean = false
        })
}
