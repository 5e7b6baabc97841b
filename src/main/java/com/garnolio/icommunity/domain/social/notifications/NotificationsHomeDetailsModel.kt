/*
 * Holds one notification entry (text, type, seen state, action, sender, community fields, message
 * flag and timestamp) and moves it through an Android Parcel. Nullable non-string fields are
 * written as a 1/0 presence flag followed by the value. Strings use writeString/readString, which
 * carry null on their own. The reader must consume the fields in exactly the writer's order.
 */
package com.garnolio.icommunity.domain.social.notifications

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.domain.notifications.NotificationSender

data class NotificationsHomeDetailsModel(
    var randomID: Int ?= null,
    var notification: String?=null,
    var n_type: String?=null,
    var seen: Boolean?=null,
    var notificationItemId: String?=null,
    var action: String?=null,
    var sender: NotificationSender?=null,
    var commId: String?=null,
    var comm_name: String?=null,
    val messages: Boolean?=null,
    val ts: String? = null,
):Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NotificationsHomeDetailsModel> = object : Parcelable.Creator<NotificationsHomeDetailsModel> {
            override fun createFromParcel(parcel: Parcel): NotificationsHomeDetailsModel {
                return NotificationsHomeDetailsModel(
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else NotificationSender.CREATOR.createFromParcel(this) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else readInt() != 0 },
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<NotificationsHomeDetailsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The local copy allows a smart cast from the nullable var before the value is written.
        val randomID = randomID
        if (randomID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(randomID)
        }
        out.writeString(notification)
        out.writeString(n_type)
        val seen = seen
        if (seen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (seen) 1 else 0)
        }
        out.writeString(notificationItemId)
        out.writeString(action)
        val sender = sender
        if (sender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sender.writeToParcel(out, flags)
        }
        out.writeString(commId)
        out.writeString(comm_name)
        val messages = messages
        if (messages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (messages) 1 else 0)
        }
        // ts is the last field written, and it must stay last on the read side too.
        out.writeString(ts)
    }
}
