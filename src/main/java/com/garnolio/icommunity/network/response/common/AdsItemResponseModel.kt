/*
 * Holds one advertisement read by Gson and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the six strings and then the images in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so a field
 * added to one must be added at the same position in the other.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One advertisement of the feed, as the server sends it.
 */
data class AdsItemResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("website")
    var webSite: String? = null,
    @SerializedName("location_on_app")
    var locationOnApp: String? = null,
    @SerializedName("images")
    var imagesObjects: ImagesObjectResponseModel? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(webSite)
        parcel.writeString(locationOnApp)
        // Images are nullable, so a 1 or 0 flag goes first and the images are written inline after
        // it. When the value is null, the reader sees 0 and passes null without reading any
        // further.
        imagesObjects.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdsItemResponseModel> {
        override fun createFromParcel(parcel: Parcel): AdsItemResponseModel = AdsItemResponseModel(parcel)

        override fun newArray(size: Int): Array<AdsItemResponseModel?> = arrayOfNulls(size)
    }
}
