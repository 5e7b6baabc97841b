/*
 * Wraps one deal together with its id and its category labels (plain and `_ar`-keyed), filled by
 * Gson and passed through an Android Parcel. `writeToParcel` writes three strings and then the
 * flag-prefixed nested deal, delegating to `DealResponseModel`'s own writer. `createFromParcel`
 * reads in the same order and hands the nested part to `DealResponseModel.CREATOR`. Any change to
 * the deal's parcel layout therefore also changes this one.
 */
package com.garnolio.icommunity.network.response.discover

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse

data class DealsResponseModel(
    @SerializedName("_id")
    var id: String? = null,

    @SerializedName("category")
    var category: String? = null,
    @SerializedName("category_ar")
    var category_ar: String? = null,

    @SerializedName("deal")
    var deal: DealResponseModel? = null


) : BaseResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(category)
        parcel.writeString(category_ar)
        // The optional deal is written as a presence flag followed by its own contents
        val deal = this.deal
        // A null deal writes only a 0, so the reader knows not to read any nested fields.
        if (deal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deal.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DealsResponseModel> {
        override fun createFromParcel(parcel: Parcel): DealsResponseModel {
            // The three strings come first, then the flag; a 1 means `DealResponseModel` reads its
            // fields from the current parcel position.
            return DealsResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DealResponseModel.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Returns a null-filled array of the requested size, for Parcel when reading typed arrays.
         */
        override fun newArray(size: Int): Array<DealsResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
