/*
 * Makes an image description Parcelable by hand. writeToParcel passes the six fields to writeValue
 * in order. The Parcel constructor, reached through CREATOR, reads them back with readValue,
 * casting the third to Int? and the rest to String?. Moving imageType on one side only would make
 * a cast throw ClassCastException. Other models embed this one inline after a presence flag.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Image sizes as host/path strings without the scheme; the mapper prefixes "https://".
 */
data class ImagesObjectResponseModel(
    @SerializedName("width")
    var width: String? = null,
    @SerializedName("height")
    var height: String? = null,
    @SerializedName("image_type")
    var imageType: Int? = null,
    @SerializedName("original")
    var original: String? = null,
    @SerializedName("160")
    var resized_160Url: String? = null,
    @SerializedName("300")
    var resized_300Url: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(ImagesObjectResponseModel::class.java.classLoader) as String?,
        parcel.readValue(ImagesObjectResponseModel::class.java.classLoader) as String?,
        parcel.readValue(ImagesObjectResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(ImagesObjectResponseModel::class.java.classLoader) as String?,
        parcel.readValue(ImagesObjectResponseModel::class.java.classLoader) as String?,
        parcel.readValue(ImagesObjectResponseModel::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // width and height are strings, not numbers, so a caller that needs pixels must parse
        // them. A null stays null through the round trip.
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(imageType)
        parcel.writeValue(original)
        parcel.writeValue(resized_160Url)
        parcel.writeValue(resized_300Url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImagesObjectResponseModel> {
        override fun createFromParcel(parcel: Parcel): ImagesObjectResponseModel = ImagesObjectResponseModel(parcel)

        override fun newArray(size: Int): Array<ImagesObjectResponseModel?> = arrayOfNulls(size)
    }
}
