package com.garnolio.icommunity.domain.service.open_close

import android.os.Parcel
import android.os.Parcelable

/**
 * Whom a request is assigned to. No screen reads its fields yet, so it carries none.
 */
class AssignedTo() : Parcelable {
    /**
     * Reads nothing, because writeToParcel writes nothing; adding fields means reading and writing
     * them here in one order.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AssignedTo> {
        override fun createFromParcel(parcel: Parcel): AssignedTo = AssignedTo(parcel)

        override fun newArray(size: Int): Array<AssignedTo?> = arrayOfNulls(size)
    }
}
