/*
 * Wraps an optional NotificationItemDetails so it can be parcelled. One int flag is written first,
 * followed by the nested details only when it is 1, and the Parcel constructor reads the flag
 * before deciding whether to call the details' CREATOR.
 */
package com.garnolio.icommunity.domain.notifications

import android.os.Parcel
import android.os.Parcelable

data class NotificationItemModel(
    var notification: NotificationItemDetails? = null
): Parcelable {
    // A presence flag (0 or 1) precedes the nested details
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NotificationItemDetails.CREATOR.createFromParcel(parcel)
    )

    /**
     * A null notification writes a single 0; otherwise a 1 and then every field of the details in
     * their own order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        notification.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationItemModel> {
        override fun createFromParcel(parcel: Parcel): NotificationItemModel {
            return NotificationItemModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
