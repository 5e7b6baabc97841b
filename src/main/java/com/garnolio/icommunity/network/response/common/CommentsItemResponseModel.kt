/*
 * Makes a comment model, as Gson reads it, Parcelable by hand. writeToParcel writes six strings,
 * the index and then the optional images. The Parcel constructor, reached through CREATOR, reads
 * them back in exactly that sequence. Reordering or adding a field on one side only would shift
 * every later read.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One comment as the server sends it; the time shown is read from the id.
 */
data class CommentsItemResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("user_id")
    var user_id: String? = null,
    @SerializedName("user_email")
    var user_email: String? = null,
    @SerializedName("name")
    var userName: String? = null,
    @SerializedName("member_type")
    var memberType: String? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("index")
    var index: Int = 0,
    @SerializedName("images")
    var imagesObject: ImagesObjectResponseModel? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(user_id)
        parcel.writeString(user_email)
        parcel.writeString(userName)
        parcel.writeString(memberType)
        parcel.writeString(comment)
        // index is a non-null Int defaulting to 0, so it is written as a plain int with no null
        // marker. A comment whose JSON lacks an index arrives as 0 and is parceled as 0.
        parcel.writeInt(index)
        // The 0 or 1 flag before the images tells the reader whether an ImagesObjectResponseModel
        // follows inline.
        imagesObject.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommentsItemResponseModel> {
        override fun createFromParcel(parcel: Parcel): CommentsItemResponseModel = CommentsItemResponseModel(parcel)

        override fun newArray(size: Int): Array<CommentsItemResponseModel?> = arrayOfNulls(size)
    }
}
