/*
 * Holds one reporter's id, name and email, which Gson maps from user_id, name and email, and
 * carries them through an Android Parcel. writeToParcel writes the three strings in a fixed order,
 * and CREATOR reads them back in that same order, so a null string comes back as null.
 */
package com.garnolio.icommunity.network.response.social

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse

data class ReportersItemResponseModel(
    @field:SerializedName("user_id")
    var userId: String? = null,

    @field:SerializedName("name")
    var username: String? = null,

    @field:SerializedName("email")
    var email: String? = null,
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportersItemResponseModel> {
            // The reads are positional: the first string becomes userId, the second username and
            // the third email, mirroring writeToParcel.
            override fun createFromParcel(source: Parcel) = ReportersItemResponseModel(
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ReportersItemResponseModel>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(userId)
            writeString(username)
            writeString(email)
        }
    }

    /**
     * Replaces the generated toString with an explicit listing of the three fields.
     */
    override fun toString(): String = "ReportersItemResponseModel(userId=$userId, username=$username, email=$email)"
}
