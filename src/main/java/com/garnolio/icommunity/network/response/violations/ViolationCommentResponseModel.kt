/*
 * Holds one comment on a violation and passes it between Android components as six strings:
 * writeToParcel writes them in a fixed order, and the secondary constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.garnolio.icommunity.network.response.violations

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One comment on a violation, as the server sends it.
 */
data class ViolationCommentResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("user_email")
    var userEmail: String? = null,
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("user_mobile")
    var userMobile: String? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null field such as a missing user_mobile round-trips as null through writeString. The
     * reading constructor has no names, only positions, so the six lines here and there must stay
     * aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(userEmail)
        parcel.writeString(userName)
        parcel.writeString(comment)
        parcel.writeString(userMobile)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit the static field Android requires.
     */
    companion object CREATOR : Parcelable.Creator<ViolationCommentResponseModel> {
        override fun createFromParcel(parcel: Parcel): ViolationCommentResponseModel = ViolationCommentResponseModel(parcel)

        override fun newArray(size: Int): Array<ViolationCommentResponseModel?> = arrayOfNulls(size)
    }
}
