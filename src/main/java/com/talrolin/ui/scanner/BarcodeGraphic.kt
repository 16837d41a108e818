/*
 * Draws one barcode's bounding box as a green 4-pixel outline on the overlay's canvas; a barcode
 * with no box draws nothing.
 */
package com.talrolin.ui.scanner

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * A detected barcode's box.
 */
class BarcodeGraphic(overlay: GraphicOverlay, private val barcode: Barcode) : GraphicOverlay.Graphic(overlay) {
    /**
     * Built once per graphic rather than in draw, so no Paint is allocated on every frame.
     */
    private val paint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    override fun draw(canvas: Canvas) {
        barcode.getBoundingBox()?.let { canvas.drawRect(it, paint) }
    }
}
