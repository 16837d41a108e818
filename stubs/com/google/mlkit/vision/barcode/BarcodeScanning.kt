/*
 * Only PDF417 is ever found. ZXing reads the luminance plane on one thread per client and ignores
 * rotation and format, whereas ML Kit detects every requested format.
 */
package com.google.mlkit.vision.barcode

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Reader
import java.util.concurrent.Executors

/**
 * Stand-in for ML Kit barcode scanning (its detector is Android native code): PDF417 codes are
 * decoded by ZXing's reader off the main thread.
 */
class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int, vararg more: Int): Builder {
            formats = more.fold(format) { all, f -> all or f }
            return this
        }

        fun build() = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner {
    fun process(image: InputImage): Task<List<Barcode>>

    fun close()
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = Pdf417Scanner(options)

    private class Pdf417Scanner(private val options: BarcodeScannerOptions) : BarcodeScanner {
        private val executor = Executors.newSingleThreadExecutor()

        override fun process(image: InputImage): Task<List<Barcode>> = Tasks.call(executor) {
            if (options.formats and Barcode.FORMAT_PDF417 == 0) return@call emptyList<Barcode>()
            val source = PlanarYUVLuminanceSource(image.bytes, image.width, image.height, 0, 0, image.width, image.height, false)
            try {
                PDF417Reader().decodeMultiple(BinaryBitmap(HybridBinarizer(source))).map { result ->
                    val points = result.resultPoints.filterNotNull()
                    val box = if (points.isEmpty()) null else Rect(
                        points.minOf { it.x }.toInt(), points.minOf { it.y }.toInt(),
                        points.maxOf { it.x }.toInt(), points.maxOf { it.y }.toInt()
                    )
                    Barcode(Barcode.FORMAT_PDF417, result.text, box)
                }
            } catch (e: ReaderException) {
                emptyList()
            }
        }

        override fun close() {
            executor.shutdown()
        }
    }
}
