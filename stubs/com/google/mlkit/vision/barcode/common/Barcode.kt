/*
 * getDriverLicense parses on every call and gives null unless the text is AAMVA with a DCS
 * element; ML Kit fills it only when the barcode's value type is a driver licence.
 */
package com.google.mlkit.vision.barcode.common

import android.graphics.Rect

/**
 * Stand-in for ML Kit's barcode (its detector is Android native code): the decoded text, its box,
 * and the driver-licence fields when the text is an AAMVA licence.
 */
class Barcode(
    private val format: Int,
    private val rawValue: String,
    private val boundingBox: Rect?
) {
    fun getFormat(): Int = format

    fun getRawValue(): String = rawValue

    fun getBoundingBox(): Rect? = boundingBox

    fun getDriverLicense(): DriverLicense? = DriverLicense.parse(rawValue)

    /**
     * The fields of an AAMVA driver licence, each behind its three-letter element id.
     */
    class DriverLicense private constructor(private val fields: Map<String, String>) {
        fun getFirstName(): String? = fields["DAC"] ?: fields["DCT"]

        fun getLastName(): String? = fields["DCS"]

        fun getBirthDate(): String? = fields["DBB"]

        fun getAddressStreet(): String? = fields["DAG"]

        fun getAddressCity(): String? = fields["DAI"]

        fun getAddressState(): String? = fields["DAJ"]

        fun getAddressZip(): String? = fields["DAK"]

        companion object {
            /**
             * An AAMVA text starts with "@" and holds an "ANSI " or "AAMVA" header; the licence
             * subfile starts at "DL" before its first element, each element on a line of its own.
             */
            fun parse(text: String): DriverLicense? {
                if (!text.startsWith("@") || !(text.contains("ANSI ") || text.contains("AAMVA"))) return null
                val fields = HashMap<String, String>()
                for (raw in text.split('\n', '\r')) {
                    val start = Regex("\\dDL(?=[A-Z]{3})").find(raw)?.let { it.range.first + 1 } ?: -1
                    val line = if (start >= 0) raw.substring(start + 2) else raw
                    if (line.length > 3 && line.substring(0, 3).all { it.isUpperCase() || it.isDigit() }) {
                        fields.putIfAbsent(line.substring(0, 3), line.substring(3).trim())
                    }
                }
                return if (fields.containsKey("DCS")) DriverLicense(fields) else null
            }
        }
    }

    companion object {
        const val FORMAT_PDF417 = 2048
    }
}
