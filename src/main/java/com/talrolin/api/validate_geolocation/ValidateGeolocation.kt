/*
 * Validates a packet through the betting page rather than over HTTP: validate parks the caller's
 * callbacks on WebViewManager and sends the packet, and the page's later verdict fires those
 * callbacks with a list of ValidateGeolocationResponseDTO. The outcome comes only through
 * completed or error, never as a return value.
 */
package com.talrolin.api.validate_geolocation

import com.framework.SchedulerProvider
import com.framework.WebViewManager
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

/**
 * The page's verdict on a geolocation packet; response keeps the raw JSON for the error mapper.
 */
class ValidateGeolocationResponseDTO(
    val isValid: Boolean,
    val response: String,
    val success: Boolean,
    val nextGeolocationInSeconds: Int,
    val bufferTime: Int?
)

/**
 * The packet is validated by the betting page in this build (USE_WEB_GEOLOCATION_CHECK), so the
 * API declares no request of its own.
 */
interface ValidateGeolocationService

interface ValidateGeolocationInteractor {
    fun validate(
        packet: String,
        completed: (List<ValidateGeolocationResponseDTO>) -> Unit,
        error: (Throwable) -> Boolean
    )
}

/**
 * Sends the packet to the page; its answer comes back through WebViewManager's callbacks. An
 * error that the caller does not handle goes to the errorHandler.
 */
class ValidateGeolocationInteractorImp(
    var service: ValidateGeolocationService,
    var schedulerProvider: SchedulerProvider,
    var errorHandler: ErrorHandler
) : ValidateGeolocationInteractor {

    override fun validate(
        packet: String,
        completed: (List<ValidateGeolocationResponseDTO>) -> Unit,
        error: (Throwable) -> Boolean
    ) {
        // The callback slots are shared, so a newer validate replaces those of one still waiting.
        WebViewManager.onCompletedGeoCheckSuccess = completed
        // The || evaluates errorHandler.error only when error returns false, and that combined
        // result goes back to WebViewManager.
        WebViewManager.onCompletedGeoCheckError = { e -> error(e) || errorHandler.error(e) }
        // The callbacks are set before the packet goes out so that the answer reaches this caller.
        WebViewManager.doGeoCheck(packet)
    }
}

@Module
class ValidateGeolocationInteractorModule {

    @Provides
    fun interactorValidateGeolocation(
        service: ValidateGeolocationService,
        scheduler: SchedulerProvider,
        errorHandler: ErrorHandler
    ): ValidateGeolocationInteractor = ValidateGeolocationInteractorImp(service, scheduler, errorHandler)
}
