/*
 * Fetches update details through the service, running the request on the network scheduler and
 * handing the result to callbacks on the UI scheduler.
 */
package com.talrolin.api.update_info

import com.framework.SchedulerProvider
import com.framework.reactive.DefaultSingleSubscriber
import com.framework.reactive.ErrorHandler

import io.reactivex.rxjava3.disposables.Disposable

class UpdateInfoInteractorImp(
    var service: UpdateInfoService,
    var schedulerProvider: SchedulerProvider,
    var errorHandler: ErrorHandler
) : UpdateInfoInteractor {

    /**
     * subscribeWith returns the DefaultSingleSubscriber itself, so the caller disposes that object
     * to end the subscription.
     */
    override fun info(completed: (UpdateInfoResponseDTO) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.info()
            .subscribeOn(schedulerProvider.network())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(
                DefaultSingleSubscriber(
                    completed,
                    error,
                    errorHandler
                )
            )

}
