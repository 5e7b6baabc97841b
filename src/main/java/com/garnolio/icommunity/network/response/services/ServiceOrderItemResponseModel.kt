/*
 * Holds one ordered item of a service request and passes it between Android components with
 * hand-written Parcelable code: writeToParcel writes the four strings in a fixed order, and the
 * secondary constructor, called through CREATOR, reads them back in that same order.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One ordered item of a service request, as the server sends it.
 */
data class ServiceOrderItemResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("quantity")
    var quantity: String? = null,
    @SerializedName("price")
    var price: String? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeString accepts null, so an unset price or quantity comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(quantity)
        parcel.writeString(price)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit the static field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<ServiceOrderItemResponseModel> {
        override fun createFromParcel(parcel: Parcel): ServiceOrderItemResponseModel = ServiceOrderItemResponseModel(parcel)

        override fun newArray(size: Int): Array<ServiceOrderItemResponseModel?> = arrayOfNulls(size)
    }
}
