/*
 * Holds a member's mobile and telephone number lists and carries them through a Parcel by hand.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhonesDataResponseModel(
    @SerializedName("mobile")
    var mobile: ArrayList<String>? = null,
    @SerializedName("telephone")
    var telephone: ArrayList<String>? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(PhonesDataResponseModel::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(PhonesDataResponseModel::class.java.classLoader) as ArrayList<String>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue writes each list as its size followed by each number, and readValue rebuilds
        // an ArrayList. The unchecked cast in the constructor relies on every entry being a
        // String. A null list stays null.
        parcel.writeValue(mobile)
        parcel.writeValue(telephone)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhonesDataResponseModel> {
        override fun createFromParcel(parcel: Parcel): PhonesDataResponseModel = PhonesDataResponseModel(parcel)

        override fun newArray(size: Int): Array<PhonesDataResponseModel?> = arrayOfNulls(size)
    }
}
