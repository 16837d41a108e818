/*
 * Gets the licence from the betting page rather than over HTTP: acquire parks the caller's
 * callbacks on WebViewManager and asks the page, and the page's later answer fires whichever
 * callbacks are parked. The outcome arrives only through completed or error, never as a return
 * value.
 */
package com.talrolin.api.acquire_licence

import com.framework.SchedulerProvider
import com.framework.WebViewManager
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

/**
 * The geolocation licence, as the betting page hands it over.
 */
class AcquireLicenceResponseDTO(val licence: String)

/**
 * The licence comes from the betting page in this build (USE_WEB_GEOLOCATION_CHECK), so the API
 * declares no request of its own.
 */
interface AcquireLicenceService

interface AcquireLicenceInteractor {
    fun acquire(completed: (List<AcquireLicenceResponseDTO>) -> Unit, error: (Throwable) -> Boolean)
}

/**
 * Asks the page for the licence; its answer comes back through WebViewManager's callbacks. An
 * error that the caller does not handle goes to the errorHandler.
 */
class AcquireLicenceInteractorImp(
    var service: AcquireLicenceService,
    var schedulerProvider: SchedulerProvider,
    var errorHandler: ErrorHandler
) : AcquireLicenceInteractor {

    override fun acquire(completed: (List<AcquireLicenceResponseDTO>) -> Unit, error: (Throwable) -> Boolean) {
        // These slots are shared, so a later acquire replaces the callbacks of an earlier one
        // still waiting.
        WebViewManager.onCompletedGetLicenceSuccess = completed
        // The || evaluates errorHandler.error only when error returns false, and that combined
        // result is what WebViewManager gets back.
        WebViewManager.onCompletedGetLicenceError = { e -> error(e) || errorHandler.error(e) }
        // The callbacks are set first so that the answer to this request reaches this caller.
        WebViewManager.getLicence()
    }
}

@Module
class AcquireLicenceInteractorModule {

    @Provides
    fun interactorAcquire(
        service: AcquireLicenceService,
        scheduler: SchedulerProvider,
        errorHandler: ErrorHandler
    ): AcquireLicenceInteractor = AcquireLicenceInteractorImp(service, scheduler, errorHandler)
}
