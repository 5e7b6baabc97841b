/*
 * Holds a notification sender's user ID and name as a Parcelable. Both strings are written and
 * read in the same order.
 */
package com.garnolio.icommunity.domain.notifications

import android.os.Parcel
import android.os.Parcelable

data class NotificationSender(
    var userId: String? = null,
    var name: String? = null
    ) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * No presence flags are needed because writeString and readString carry null themselves;
     * userId must stay first to match the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationSender> {
        override fun createFromParcel(parcel: Parcel): NotificationSender {
            return NotificationSender(parcel)
        }

        override fun newArray(size: Int): Array<NotificationSender?> {
            return arrayOfNulls(size)
        }
    }
}
