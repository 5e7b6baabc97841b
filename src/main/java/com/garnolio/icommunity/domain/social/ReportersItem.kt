/*
 * Carries one reporter's id, username and email as nullable strings. It goes into a Parcel as
 * three strings in declaration order and is read back in the same order.
 */
package com.garnolio.icommunity.domain.social

import android.os.Parcel
import android.os.Parcelable

data class ReportersItem(
    var userId: String? = null,
    var username: String? = null,
    var email: String? = null,
):Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReportersItem> = object : Parcelable.Creator<ReportersItem> {
            override fun createFromParcel(parcel: Parcel): ReportersItem {
                // readString gives back null for a string written as null, so these fields need no
                // presence flag of their own.
                return ReportersItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ReportersItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(username)
        out.writeString(email)
    }
}
