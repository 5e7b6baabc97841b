/*
 * Carries one notification's fields across Android process or component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * Nullable Int and Boolean fields are stored as an int presence flag, followed by the value only
 * when the flag is 1. Booleans are stored as 1 or 0. Strings are written directly because
 * writeString accepts null. The nested sender is stored inline as a flag followed by its own
 * fields. Adding, removing or reordering a field means changing both methods in step.
 */
package com.garnolio.icommunity.domain.notifications

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy cover all nineteen constructor parameters. The first
 * eleven are var and the rest are val, so the flags and ts cannot be changed after construction.
 */
data class NotificationItemDetails(
    var randomID: Int? = null,
    var notification: String? = null,
    var n_type: String? = null,
    var seen: Boolean? = null,
    var post_id: String? = null,
    var index: Int? = null,
    var notificationItemId: String? = null,
    var action: String? = null,
    var sender: NotificationSender? = null,
    var communityId: String? = null,
    var comm_name: String? = null,
    val offers: Boolean? = null,
    val myEventReply : Boolean? = null,
    val myGoingEventReply : Boolean? = null,
    val messages : Boolean? = null,
    val recommendation: Boolean? = null,
    val classified: Boolean? = null,
    val discussion: Boolean? = null,
    val ts: String? = null
) : Parcelable {
    // Nullable values are stored as a presence flag (0 or 1) followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else NotificationSender.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    /**
     * Each write here must line up with a read in the Parcel constructor; one missing or extra int
     * shifts every later field and corrupts the rest of the object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, randomID = 5 writes 1 then 5, while null writes a single 0, and the reader
        // then takes no value.
        randomID.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(notification)
        parcel.writeString(n_type)
        // true writes 1,1, false writes 1,0, and null writes 0, so all three states survive the
        // round trip.
        seen.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        parcel.writeString(post_id)
        index.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(notificationItemId)
        parcel.writeString(action)
        // The sender's two strings follow the flag directly with no length prefix, so
        // NotificationSender's write and read order must also stay matched.
        sender.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        parcel.writeString(communityId)
        parcel.writeString(comm_name)
        offers.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        myEventReply.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        myGoingEventReply.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        messages.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        recommendation.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        classified.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        discussion.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        // ts is written last, so it is the final string the constructor reads.
        parcel.writeString(ts)
    }

    /**
     * Returning 0 declares that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that Android
     * looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<NotificationItemDetails> {
        override fun createFromParcel(parcel: Parcel): NotificationItemDetails {
            return NotificationItemDetails(parcel)
        }

        /**
         * The framework fills the array itself, so every slot starts as null.
         */
        override fun newArray(size: Int): Array<NotificationItemDetails?> {
            return arrayOfNulls(size)
        }
    }
}
