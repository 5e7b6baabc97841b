/*
 * Makes the author model Parcelable by hand. writeToParcel writes five strings and then the mobile
 * list. The Parcel constructor, called through CREATOR, reads them back in the same sequence, so
 * the two must always change together.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The author of a post, comment or announcement, as the server sends it.
 */
data class AuthorResponseModel(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("admin_id")
    var adminId: String? = null,
    @SerializedName("name")
    var username: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("member_type")
    var memberType: String? = null,
    @SerializedName("mobile")
    var mobile: ArrayList<String>? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(adminId)
        parcel.writeString(username)
        parcel.writeString(email)
        parcel.writeString(memberType)
        // writeStringList writes the list's size before its entries, or -1 for null, which
        // createStringArrayList reads back as null. An empty list stays empty rather than turning
        // into null.
        parcel.writeStringList(mobile)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AuthorResponseModel> {
        override fun createFromParcel(parcel: Parcel): AuthorResponseModel = AuthorResponseModel(parcel)

        override fun newArray(size: Int): Array<AuthorResponseModel?> = arrayOfNulls(size)
    }
}
