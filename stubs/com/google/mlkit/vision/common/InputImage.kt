/*
 * Rotation and format are stored unchecked, whereas ML Kit rejects unsupported values.
 */
package com.google.mlkit.vision.common

/**
 * Stand-in for ML Kit's input image (its detector is Android native code): one camera frame in
 * NV21, whose first width * height bytes are the luminance plane.
 */
class InputImage private constructor(
    val bytes: ByteArray,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    val format: Int
) {
    companion object {
        const val IMAGE_FORMAT_NV21 = 17

        @JvmStatic
        fun fromByteArray(bytes: ByteArray, width: Int, height: Int, rotationDegrees: Int, format: Int) =
            InputImage(bytes, width, height, rotationDegrees, format)
    }
}
