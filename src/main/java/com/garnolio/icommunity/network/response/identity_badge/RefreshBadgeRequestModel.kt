/*
 * Carries the status code and one optional badge entry from a refresh reply through an Android
 * Parcel. The parcel holds the status code, then a 0/1 flag, then the entry's own fields only when
 * the flag is 1. createFromParcel reads them back in that same order.
 */
package com.garnolio.icommunity.network.response.identity_badge

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse

data class RefreshBadgeRequestModel(
    @SerializedName("status_code")
    var status_code: Int = 0,
    @SerializedName("identity")
    var badgeItem: IdentityBadgeItemRequestModel? = null,
) : BaseResponse(), Parcelable {
    companion object CREATOR : Parcelable.Creator<RefreshBadgeRequestModel> {
        override fun createFromParcel(parcel: Parcel): RefreshBadgeRequestModel {
            return RefreshBadgeRequestModel(
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    IdentityBadgeItemRequestModel.createFromParcel(parcel)
                })
        }

        override fun newArray(size: Int): Array<RefreshBadgeRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status_code)
        if (badgeItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Delegates to the entry's writer so the layout matches what
            // IdentityBadgeItemRequestModel.createFromParcel reads.
            badgeItem!!.writeToParcel(dest, flags)
        }
    }
}
