package com.garnolio.icommunity.network.response.reservation.courts

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One time slot of a court as the server sends it; the reservation request sends the chosen ones
 * back in the same form.
 */
data class CourtSlotDetailsResponseModel(
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("start_time")
    var startTime: String? = null,
    @SerializedName("cost")
    var cost: String? = null,
    @SerializedName("available")
    var available: Boolean? = null,
    @SerializedName("_id")
    var id: String? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(CourtSlotDetailsResponseModel::class.java.classLoader) as Boolean?,
        parcel.readString()
    )

    /**
     * The Parcel constructor reads the fields in exactly this order, so adding or moving a field
     * means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(duration)
        parcel.writeString(startTime)
        parcel.writeString(cost)
        // writeValue is used so that a null available survives the round trip instead of turning
        // into false.
        parcel.writeValue(available)
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the static CREATOR field by name to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CourtSlotDetailsResponseModel> {
        override fun createFromParcel(parcel: Parcel): CourtSlotDetailsResponseModel = CourtSlotDetailsResponseModel(parcel)

        /**
         * The array starts with all nulls; the framework fills it.
         */
        override fun newArray(size: Int): Array<CourtSlotDetailsResponseModel?> = arrayOfNulls(size)
    }
}
