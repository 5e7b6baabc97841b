/*
 * Holds one like of a post and passes it between Android components as five strings, which
 * writeToParcel writes in a fixed order and the secondary constructor that CREATOR calls reads
 * back in the same order.
 */
package com.garnolio.icommunity.network.response.social

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One like of a post as the server sends it.
 */
data class LikesItemResponseModel(
    @SerializedName("_id")
    var posId: String? = null,
    @SerializedName("user_id")
    var user_id: String? = null,
    @SerializedName("user_email")
    var user_email: String? = null,
    @SerializedName("name")
    var userName: String? = null,
    @SerializedName("member_type")
    var memberType: String? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * memberType is written last, after the four fields it shares with GoingItemResponseModel. The
     * reading constructor knows only positions, not names, so a string read out of order lands in
     * the wrong field without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(posId)
        parcel.writeString(user_id)
        parcel.writeString(user_email)
        parcel.writeString(userName)
        parcel.writeString(memberType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LikesItemResponseModel> {
        override fun createFromParcel(parcel: Parcel): LikesItemResponseModel = LikesItemResponseModel(parcel)

        override fun newArray(size: Int): Array<LikesItemResponseModel?> = arrayOfNulls(size)
    }
}
