/*
 * Holds a day and its value as two strings and carries them through a Parcel by hand.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScheduleDateResponseModel(
    @SerializedName("day")
    var day: String? = null,
    @SerializedName("value")
    var value: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(ScheduleDateResponseModel::class.java.classLoader) as String?,
        parcel.readValue(ScheduleDateResponseModel::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both strings go through writeValue and come back through readValue in the same order,
        // day first. Because both are String?, swapping them here alone would swap the two fields
        // without any error.
        parcel.writeValue(day)
        parcel.writeValue(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ScheduleDateResponseModel> {
        override fun createFromParcel(parcel: Parcel): ScheduleDateResponseModel = ScheduleDateResponseModel(parcel)

        override fun newArray(size: Int): Array<ScheduleDateResponseModel?> = arrayOfNulls(size)
    }
}
