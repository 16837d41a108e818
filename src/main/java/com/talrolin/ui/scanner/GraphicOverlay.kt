/*
 * Keeps the graphics of the latest frame and draws them in order on every onDraw. Calls to add and
 * clear may come from other threads, so the list is guarded by its own lock, and clear redraws
 * through postInvalidate.
 */
package com.talrolin.ui.scanner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws the graphics of the current frame over the camera preview.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val graphics = ArrayList<Graphic>()

    abstract class Graphic(val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)
    }

    fun add(graphic: Graphic) {
        synchronized(graphics) { graphics.add(graphic) }
    }

    fun clear() {
        synchronized(graphics) { graphics.clear() }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(graphics) { graphics.forEach { it.draw(canvas) } }
    }
}
