/*
 * Wraps a message and a list of UnitUser records so the whole result can pass through an Android
 * Parcel. writeToParcel writes the message, the list size and then each user, and the Parcel
 * constructor reads them back in that order through readUnitUsers.
 */
package com.garnolio.icommunity.domain.management

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class UnitUsers(
    var message: String,
    var unitUsers: ArrayList<UnitUser>
) : Parcelable {
    /**
     * The !! throws if the parcel holds null where the message should be.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        readUnitUsers(parcel)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // List is written as its size followed by each element
        parcel.writeInt(unitUsers.size)
        for (unitUser in unitUsers) {
            unitUser.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnitUsers> {
        override fun createFromParcel(parcel: Parcel): UnitUsers {
            return UnitUsers(parcel)
        }

        override fun newArray(size: Int): Array<UnitUsers?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the count, then rebuilds that many users one after another, so an empty list
         * round-trips as a single 0; elements carry no presence flag, so every entry must be a
         * non-null UnitUser.
         */
        private fun readUnitUsers(parcel: Parcel): ArrayList<UnitUser> {
            val size = parcel.readInt()
            val list = ArrayList<UnitUser>(size)
            repeat(size) {
                list.add(UnitUser.CREATOR.createFromParcel(parcel))
            }
            return list
        }
    }
}
