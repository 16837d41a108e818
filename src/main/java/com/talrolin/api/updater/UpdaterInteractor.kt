/*
 * Runs the updater's two requests on the network scheduler and delivers their results on the UI
 * scheduler. download streams the response body into the given file, emits each new whole
 * percentage, and on completion hands back that file. For download, an error the caller's callback
 * leaves unhandled falls through to errorHandler.
 */
package com.talrolin.api.updater

import com.framework.SchedulerProvider
import com.framework.reactive.DefaultSingleSubscriber
import com.framework.reactive.ErrorHandler
import com.talrolin.api.update_info.UpdateInfoResponseDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.io.File

interface UpdaterInteractor {
    fun info(completed: (UpdateInfoResponseDTO) -> Unit, error: (Throwable) -> Boolean): Disposable

    /**
     * Downloads url into file, reporting the percentage done; completed gets the file.
     */
    fun download(
        url: String,
        file: File,
        progress: (Int) -> Unit,
        completed: (File) -> Unit,
        error: (Throwable) -> Boolean
    ): Disposable
}

class UpdaterInteractorImp(
    var service: UpdaterService,
    var schedulerProvider: SchedulerProvider,
    var errorHandler: ErrorHandler
) : UpdaterInteractor {

    override fun info(completed: (UpdateInfoResponseDTO) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.info()
            .subscribeOn(schedulerProvider.network())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(DefaultSingleSubscriber(completed, error, errorHandler))

    override fun download(
        url: String,
        file: File,
        progress: (Int) -> Unit,
        completed: (File) -> Unit,
        error: (Throwable) -> Boolean
    ): Disposable =
        service.download(url)
            .flatMapObservable { body ->
                Observable.create<Int> { emitter ->
                    body.use {
                        // contentLength is -1 when no length is sent and 0 for an empty body; both
                        // make every percentage 0.
                        val total = body.contentLength()
                        var done = 0L
                        // Starting at -1 makes the first chunk always emit, even when it rounds to
                        // 0.
                        var reported = -1
                        file.outputStream().use { out ->
                            val input = body.byteStream()
                            // The copy goes in 8 KiB chunks, so the file is never held whole in
                            // memory.
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                out.write(buffer, 0, read)
                                done += read
                                // Integer division truncates: with total 20000 and full 8192-byte
                                // reads, done goes 8192, 16384, 20000, and the emitted values are
                                // 40, 81, 100.
                                val percent = if (total > 0) (done * 100 / total).toInt() else 0
                                // Emitting only on a change avoids one UI update per chunk.
                                if (percent != reported) {
                                    reported = percent
                                    emitter.onNext(percent)
                                }
                            }
                        }
                    }
                    // Reached only after both streams are closed, so completed sees the whole
                    // file; an exception thrown earlier ends the stream with onError instead.
                    emitter.onComplete()
                }
            }
            .subscribeOn(schedulerProvider.network())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : DisposableObserver<Int>() {
                override fun onNext(percent: Int) = progress(percent)

                // completed gets the same file that was passed in.
                override fun onComplete() = completed(file)

                override fun onError(e: Throwable) {
                    // errorHandler runs only when the caller's error returns false.
                    if (!error(e)) errorHandler.error(e)
                }
            })
}
