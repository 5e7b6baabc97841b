/*
 * Makes one community membership, as Gson reads it from the response, Parcelable by hand. Every
 * field goes through writeValue, which tags each value with its type so that null survives the
 * trip. The Parcel constructor, reached through CREATOR, reads the nine values back with readValue
 * and casts them in the same sequence. After a reordering on one side only, swapped strings are
 * silently mixed up, and a mismatched type makes its cast throw ClassCastException.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One community the member belongs to, as the server lists it.
 */
data class CommunityItemResponseModel(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("member_id")
    var member_id: String? = null,
    @SerializedName("community_id")
    var community_id: String? = null,
    @SerializedName("community_name")
    var community_name: String? = null,
    @SerializedName("verified")
    var verified: Boolean? = false,
    @SerializedName("verified_id")
    var verified_id: Int? = null,
    @SerializedName("first_login")
    var first_login: Boolean? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as Boolean?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(CommunityItemResponseModel::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(member_id)
        parcel.writeValue(community_id)
        parcel.writeValue(community_name)
        // verified defaults to false only when the object is built without it. A null written here
        // is read back as null, not as false.
        parcel.writeValue(verified)
        // verified_id is an Int? boxed as Integer, so readValue returns an Integer that the
        // constructor casts back to Int?.
        parcel.writeValue(verified_id)
        parcel.writeValue(first_login)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommunityItemResponseModel> {
        override fun createFromParcel(parcel: Parcel): CommunityItemResponseModel = CommunityItemResponseModel(parcel)

        override fun newArray(size: Int): Array<CommunityItemResponseModel?> = arrayOfNulls(size)
    }
}
