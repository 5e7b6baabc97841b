/*
 * Holds one utility subscription and passes it between Android components as three strings, which
 * writeToParcel writes in a fixed order and the secondary constructor that CREATOR calls reads
 * back in that order.
 */
package com.garnolio.icommunity.network.response.utilities

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One utility subscription of the member (electricity, water ...), as the server sends it.
 */
data class UtilityResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("name")
    var name: String? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order id, type, name must match the reading constructor; a swap would not fail but would
     * put, say, the type into id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UtilityResponseModel> {
        override fun createFromParcel(parcel: Parcel): UtilityResponseModel = UtilityResponseModel(parcel)

        override fun newArray(size: Int): Array<UtilityResponseModel?> = arrayOfNulls(size)
    }
}
