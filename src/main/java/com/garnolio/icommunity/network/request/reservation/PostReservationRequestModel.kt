/*
 * Carries the court reservation across screens as a Parcelable: writeToParcel flattens the four
 * strings and the slot list, and the Parcel constructor, reached through CREATOR, rebuilds them in
 * that same order.
 */
package com.garnolio.icommunity.network.request.reservation

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.reservation.courts.CourtSlotDetailsResponseModel

/**
 * The reservation chosen on the court screen, handed to the confirmation screen.
 */
data class PostReservationRequestModel(
    var courtId: String? = null,
    var day: String? = null,
    var unitId: String? = null,
    var unitName: String? = null,
    var slots: ArrayList<CourtSlotDetailsResponseModel>? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<CourtSlotDetailsResponseModel>().apply { repeat(parcel.readInt()) { add(CourtSlotDetailsResponseModel.CREATOR.createFromParcel(parcel)) } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(courtId)
        parcel.writeString(day)
        parcel.writeString(unitId)
        parcel.writeString(unitName)
        // Slots go out as a presence flag, then the count, then each slot in turn: two slots write
        // 1, 2, slot, slot, an empty list writes 1, 0, and null writes only 0, so null and empty
        // stay apart after the round trip.
        slots.let { list -> if (list == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(list.size); list.forEach { it.writeToParcel(parcel, flags) } } }
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static field named CREATOR, which this companion's name
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<PostReservationRequestModel> {
        override fun createFromParcel(parcel: Parcel): PostReservationRequestModel = PostReservationRequestModel(parcel)

        override fun newArray(size: Int): Array<PostReservationRequestModel?> = arrayOfNulls(size)
    }
}
