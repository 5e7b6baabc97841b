/*
 * Holds one badge entry, with Gson mapping JSON keys to fields, and lets it travel through an
 * Android Parcel. writeToParcel writes the QR URL, then a 0/1 flag with the unit after it when
 * present, then a 0/1 flag with the user after it when present, then the QR content.
 * createFromParcel reads the same fields back in exactly that order. The badge list and refresh
 * models nest this layout in their own parcels by calling these two methods directly.
 */
package com.garnolio.icommunity.network.response.identity_badge

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.garnolio.icommunity.network.response.common.UserResponseModel

data class IdentityBadgeItemRequestModel(
    @SerializedName("qr_url")
    var qrUrl: String? = null,
    @SerializedName("unit")
    var unit: PropertyItemResponseModel? = null,
    @SerializedName("user")
    var user: UserResponseModel? = null,
    @SerializedName("qr_content")
    var content: String? = null
): BaseResponse(), Parcelable {
    companion object CREATOR : Parcelable.Creator<IdentityBadgeItemRequestModel> {
        override fun createFromParcel(parcel: Parcel): IdentityBadgeItemRequestModel {
            return IdentityBadgeItemRequestModel(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PropertyItemResponseModel.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    UserResponseModel.CREATOR.createFromParcel(parcel)
                },
                parcel.readString())
        }

        override fun newArray(size: Int): Array<IdentityBadgeItemRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qrUrl)
        // The 0/1 marker lets the reader tell a null unit from a present one; leaving it out would
        // shift every later read.
        if (unit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            unit!!.writeToParcel(dest, flags)
        }
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user!!.writeToParcel(dest, flags)
        }
        // Written last to match the final readString in createFromParcel.
        dest.writeString(content)
    }
}
