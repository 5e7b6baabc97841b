/*
 * Wraps a message and an optional list of utility records, and parcels the list by hand.
 * writeToParcel and Creator.createFromParcel share one layout: the message, a presence flag, then
 * the size and each item written by the item's own writeToParcel.
 */
package com.garnolio.icommunity.network.response.utilities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse

data class UtilitiesResponseModel(
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var data: ArrayList<UtilityResponseModel>? = null
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilitiesResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<UtilitiesResponseModel> {
        override fun createFromParcel(parcel: Parcel): UtilitiesResponseModel {
            val message = parcel.readString()
            val data: ArrayList<UtilityResponseModel>?
            // A leading 0 marks a null list, otherwise the size and the items follow
            if (parcel.readInt() == 0) {
                data = null
            } else {
                val count = parcel.readInt()
                // count is only a starting capacity; a list read with a size of 0 comes back empty
                // and stays distinct from a null list.
                data = ArrayList(count)
                var index = 0
                while (index != count) {
                    data.add(UtilityResponseModel.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            return UtilitiesResponseModel(message, data)
        }

        override fun newArray(size: Int): Array<UtilitiesResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        val data = this.data
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data.size)
            for (item in data) {
                // Items are written inline without a class name, so reading them back relies on
                // UtilityResponseModel.CREATOR using the same field order.
                item.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents() = 0
}
