package com.garnolio.icommunity.domain.service.open_close

import android.os.Parcel
import android.os.Parcelable

/**
 * One admin comment on a request. No screen reads its fields yet, so it carries none.
 */
class AdminCommentItem() : Parcelable {
    /**
     * Reads nothing, because writeToParcel writes nothing; once fields are added, both must read
     * and write them in the same order.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdminCommentItem> {
        override fun createFromParcel(parcel: Parcel): AdminCommentItem = AdminCommentItem(parcel)

        override fun newArray(size: Int): Array<AdminCommentItem?> = arrayOfNulls(size)
    }
}
