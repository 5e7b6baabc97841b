/*
 * Holds a vendor's images together with its name and description, each with an _ar variant, as
 * parsed by Gson, and parcels them. Images are preceded by a 0/1 flag so that a null value comes
 * back as null. The four strings follow in declaration order and must be read back in that same
 * order.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel

data class VendorResponseModel(
        @SerializedName("images")
        val images: ImagesObjectResponseModel? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("name_ar")
        val name_ar: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("description_ar")
        val description_ar: String? = null
):Parcelable {

    /**
     * The four readString calls map by position onto name, name_ar, description and
     * description_ar. Reordering either side would silently swap the text fields.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val images = this.images
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            images.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(name_ar)
        parcel.writeString(description)
        parcel.writeString(description_ar)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR makes Kotlin emit a static CREATOR field, which Android
     * looks up when it rebuilds this type from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<VendorResponseModel> {
        override fun createFromParcel(parcel: Parcel): VendorResponseModel {
            return VendorResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<VendorResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
