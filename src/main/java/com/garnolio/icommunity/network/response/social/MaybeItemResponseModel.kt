package com.garnolio.icommunity.network.response.social

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One user who may go to an event, as the server sends it.
 */
data class MaybeItemResponseModel(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("name")
    var name: String? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes in the order the Parcel constructor reads. Swapping these two would silently exchange
     * userId and name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so Android finds it as the static field for unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MaybeItemResponseModel> {
        override fun createFromParcel(parcel: Parcel): MaybeItemResponseModel = MaybeItemResponseModel(parcel)

        override fun newArray(size: Int): Array<MaybeItemResponseModel?> = arrayOfNulls(size)
    }
}
