/*
 * Holds one deal's display content: four optional images, a status, terms, a title and a
 * description, each image and text paired with an `_ar`-keyed variant. Gson fills the properties
 * from the JSON keys in the annotations. The model also passes through an Android Parcel:
 * `writeToParcel` lays the fields out in a fixed sequence and `CREATOR.createFromParcel` reads
 * them back positionally. The read order must match the write order exactly: four flag-prefixed
 * images first, then seven strings.
 */
package com.garnolio.icommunity.network.response.discover

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor and JSON
 * keys that are absent stay null.
 */
data class DealResponseModel(
    @SerializedName("front_image")
    var frontImage: ImagesObjectResponseModel? = null,
    @SerializedName("front_image_ar")
    var frontImageAr: ImagesObjectResponseModel? = null,
    @SerializedName("details_image")
    var detailImage: ImagesObjectResponseModel? = null,
    @SerializedName("details_image_ar")
    var detailImageAr: ImagesObjectResponseModel? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("terms")
    var terms: String? = null,
    @SerializedName("terms_ar")
    var termsAr: String? = null,

    @SerializedName("title")
    var title: String? = null,
    @SerializedName("title_ar")
    var titleAr: String? = null,

    @SerializedName("description")
    var description: String? = null,
    @SerializedName("description_ar")
    var descriptionAr: String? = null,

) : BaseResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each optional image is written as a presence flag followed by its own contents
        val frontImage = this.frontImage
        // The local val copy allows the smart cast to non-null, because a var property could
        // change between the check and the use.
        if (frontImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested image writes its own fields here, so its layout becomes part of this
            // parcel's layout.
            frontImage.writeToParcel(parcel, flags)
        }
        val frontImageAr = this.frontImageAr
        if (frontImageAr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            frontImageAr.writeToParcel(parcel, flags)
        }
        val detailImage = this.detailImage
        if (detailImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            detailImage.writeToParcel(parcel, flags)
        }
        val detailImageAr = this.detailImageAr
        if (detailImageAr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            detailImageAr.writeToParcel(parcel, flags)
        }
        // Strings follow all four images; `writeString` accepts null, so the text fields need no
        // presence flag.
        parcel.writeString(status)
        parcel.writeString(terms)
        parcel.writeString(termsAr)
        parcel.writeString(title)
        parcel.writeString(titleAr)
        parcel.writeString(description)
        parcel.writeString(descriptionAr)
    }

    /**
     * Returning 0 declares that no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Arguments are passed positionally, so their order must equal both the write order and the
     * constructor's parameter order. For example, flags 1, 0, 0, 0 read `frontImage` from the
     * parcel and leave the other three images null.
     */
    companion object CREATOR : Parcelable.Creator<DealResponseModel> {
        override fun createFromParcel(parcel: Parcel): DealResponseModel {
            return DealResponseModel(
                if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for Parcel to populate when
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<DealResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
