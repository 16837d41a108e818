/*
 * Turns a Single's success and failure into callbacks. As a disposable observer, it stops
 * delivering once disposed.
 */
package com.framework.reactive

import io.reactivex.rxjava3.observers.DisposableSingleObserver

/**
 * Success goes to completed. A failure goes to error first, and when that does not handle it
 * (returns false) the errorHandler shows it.
 */
class DefaultSingleSubscriber<T : Any>(
    private val completed: (T) -> Unit,
    private val error: (Throwable) -> Boolean,
    private val errorHandler: ErrorHandler
) : DisposableSingleObserver<T>() {

    override fun onSuccess(t: T) {
        completed(t)
    }

    override fun onError(e: Throwable) {
        // The handler's own boolean result is ignored. Only the value returned by error decides
        // whether the handler is called.
        if (!error(e)) {
            errorHandler.error(e)
        }
    }
}
