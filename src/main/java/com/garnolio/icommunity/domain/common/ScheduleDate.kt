/*
 * Pairs a value string with a day string and parcels both by hand.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcel
import android.os.Parcelable

data class ScheduleDate(
    var value: String? = null,
    var day: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(ScheduleDate::class.java.classLoader) as String?,
        parcel.readValue(ScheduleDate::class.java.classLoader) as String?
    )

    /**
     * value goes first and day second, matching the constructor's reads. Both are Strings, so
     * swapping them would not fail; it would exchange the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(value)
        parcel.writeValue(day)
    }

    override fun describeContents(): Int = 0

    /**
     * newArray returns an array of nulls of the requested size, for Parcel's array reads.
     */
    companion object CREATOR : Parcelable.Creator<ScheduleDate> {
        override fun createFromParcel(parcel: Parcel): ScheduleDate = ScheduleDate(parcel)

        override fun newArray(size: Int): Array<ScheduleDate?> = arrayOfNulls(size)
    }
}
