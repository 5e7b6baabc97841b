/*
 * Wraps a message, a status code and a list of badge entries from the JSON reply, and carries them
 * through an Android Parcel. The list is written as a 0/1 presence flag, then its size, then each
 * entry through the entry's own writeToParcel. createFromParcel follows that order, reading the
 * count and rebuilding each entry with the entry creator.
 */
package com.garnolio.icommunity.network.response.identity_badge

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse

data class IdentityBadgesRequestModel (
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status_code")
    var status_code: Int = 0,
    @SerializedName("identity")
    var badgeItems: List<IdentityBadgeItemRequestModel>? = null,
) : BaseResponse(), Parcelable {
    companion object CREATOR : Parcelable.Creator<IdentityBadgesRequestModel> {
        override fun createFromParcel(parcel: Parcel): IdentityBadgesRequestModel {
            return IdentityBadgesRequestModel(
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val result = arrayListOf<IdentityBadgeItemRequestModel>()
                    // The count sets how many entries are read; for a count of 3 the entry creator
                    // runs three times, and each run takes one entry's fields in write order.
                    parcel.readInt().also { size -> repeat(size) {
                        result.add(IdentityBadgeItemRequestModel.createFromParcel(parcel))
                    }}
                    result
                })
        }

        override fun newArray(size: Int): Array<IdentityBadgesRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeInt(status_code)
        if (badgeItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the entries so the reader knows how many to read.
            dest.writeInt(badgeItems!!.size)
            badgeItems!!.forEach { item -> item.writeToParcel(dest, flags) }
        }
    }
}
