/*
 * Subclasses supply the detector call and the handling of its result. processFrame wraps the NV21
 * bytes in an InputImage and attaches both listeners to the returned Task. The busy flag is
 * cleared on success and on failure alike, so a failed frame never blocks the next one. stop is
 * final: after it, frames are refused and late results are discarded.
 */
package com.talrolin.ui.scanner

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

/**
 * Turns camera frames into detector calls, one frame at a time: a frame that comes while the
 * previous one is still being detected is dropped. Results arrive on the main thread.
 */
abstract class VisionProcessorBase<T>(context: Context) {
    private var busy = false
    private var stopped = false

    fun processFrame(nv21: ByteArray, width: Int, height: Int, rotationDegrees: Int, graphicOverlay: GraphicOverlay) {
        if (busy || stopped) return
        busy = true
        detectInImage(InputImage.fromByteArray(nv21, width, height, rotationDegrees, InputImage.IMAGE_FORMAT_NV21))
            .addOnSuccessListener { results ->
                busy = false
                if (!stopped) {
                    // The previous frame's graphics are cleared before onSuccess adds new ones, so
                    // only this frame's boxes are drawn.
                    graphicOverlay.clear()
                    onSuccess(results, graphicOverlay)
                    graphicOverlay.postInvalidate()
                }
            }
            .addOnFailureListener { e ->
                busy = false
                if (!stopped) onFailure(e)
            }
    }

    open fun stop() {
        stopped = true
    }

    protected abstract fun detectInImage(image: InputImage): Task<T>

    protected abstract fun onSuccess(results: T, graphicOverlay: GraphicOverlay)

    protected abstract fun onFailure(e: Exception)
}
