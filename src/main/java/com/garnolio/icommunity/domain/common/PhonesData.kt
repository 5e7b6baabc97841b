/*
 * Holds lists of telephone and mobile numbers, parcelled by hand in that order.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcel
import android.os.Parcelable

data class PhonesData(
    var telephone: ArrayList<String>? = null,
    var mobile: ArrayList<String>? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(PhonesData::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(PhonesData::class.java.classLoader) as ArrayList<String>?
    )

    /**
     * writeValue stores each list as a list of values, so readValue returns an ArrayList. The
     * constructor casts it unchecked to ArrayList<String>, and a null list stays null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(telephone)
        parcel.writeValue(mobile)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhonesData> {
        override fun createFromParcel(parcel: Parcel): PhonesData = PhonesData(parcel)

        override fun newArray(size: Int): Array<PhonesData?> = arrayOfNulls(size)
    }
}
