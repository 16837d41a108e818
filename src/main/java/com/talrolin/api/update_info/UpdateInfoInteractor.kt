/*
 * Contract for fetching update details, returning a Disposable that ends the request.
 */
package com.talrolin.api.update_info

import io.reactivex.rxjava3.disposables.Disposable

interface UpdateInfoInteractor {
    fun info(
        completed: (UpdateInfoResponseDTO) -> Unit,
        error: (Throwable) -> Boolean
    ): Disposable
}
