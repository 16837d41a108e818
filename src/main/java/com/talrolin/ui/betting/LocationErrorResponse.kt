/*
 * Holds the Parcelable values that describe a failed geolocation check and its troubleshooting
 * entries, so they can travel in an Intent extra to the error screen. Each class writes its fields
 * to the Parcel in a fixed order, and its private constructor reads them back in that same order.
 * Changing one side without the other shifts every later field.
 */
package com.talrolin.ui.betting

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels carry the constant's name and valueOf reads it back, so a renamed constant can no longer
 * be read from an older parcel.
 */
enum class LocationErrorResponseErrorCode { GENERAL_ERROR }

/**
 * One entry of the error screen.
 */
class Troubleshooter(
    val message: String?,
    val canRetry: Boolean?,
    val helpLink: String?,
    val optInLink: String?,
    val ruleTitle: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // writeValue and readValue keep a null canRetry as null, which a plain boolean could not.
        parcel.writeValue(canRetry)
        parcel.writeString(helpLink)
        parcel.writeString(optInLink)
        parcel.writeString(ruleTitle)
    }

    override fun describeContents(): Int = 0

    /**
     * Leaves out optInLink.
     */
    override fun toString(): String = "Troubleshooter($ruleTitle: $message, canRetry=$canRetry, helpLink=$helpLink)"

    companion object CREATOR : Parcelable.Creator<Troubleshooter> {
        override fun createFromParcel(parcel: Parcel) = Troubleshooter(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Troubleshooter>(size)
    }
}

/**
 * A failed geolocation check as the error screen shows it; it travels in the "VelveTecError"
 * extra.
 */
class LocationErrorResponse(
    val errorCode: LocationErrorResponseErrorCode,
    val errorMessage: String,
    val errorCount: Int,
    errorCanRetry: Boolean,
    errorTroubleshooter: List<Troubleshooter> = emptyList()
) : Parcelable {
    /**
     * The constructor arguments errorCanRetry and errorTroubleshooter are stored under these
     * names, and these are the fields writeToParcel writes.
     */
    val tryAgain: Boolean = errorCanRetry
    val troubleshooter: List<Troubleshooter> = errorTroubleshooter

    private constructor(parcel: Parcel) : this(
        LocationErrorResponseErrorCode.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.createTypedArrayList(Troubleshooter.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode.name)
        parcel.writeString(errorMessage)
        parcel.writeInt(errorCount)
        parcel.writeInt(if (tryAgain) 1 else 0)
        parcel.writeTypedList(troubleshooter)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationErrorResponse> {
        override fun createFromParcel(parcel: Parcel) = LocationErrorResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LocationErrorResponse>(size)
    }
}
