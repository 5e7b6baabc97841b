/*
 * Carries one complaint record between Android components by flattening it into a Parcel and
 * rebuilding it from one. writeToParcel writes every property in constructor order, and
 * Creator.createFromParcel reads them back in that same order as positional constructor arguments.
 * Nothing in the stream names a field, so both methods must agree exactly on order, flags and
 * types. Nested objects, whether single or in lists, are written with their own writeToParcel and
 * read back through their own CREATOR or parcelableCreator. Adding, removing or reordering a
 * property means changing the constructor, the writer and the reader together.
 */
package com.garnolio.icommunity.domain.complaints.all_complaints

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.domain.common.Author
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.open_close.AdminCommentItem
import com.garnolio.icommunity.domain.service.open_close.AssignedTo
import com.garnolio.icommunity.domain.service.open_close.LastUpdated
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * fields. Only rate, id and type are var and can change after construction; what gets parcelled is
 * their value when writeToParcel runs.
 */
data class ComplaintsItem(
    val randomID: Int? = null,
    val categoryAr: String? = null,
    val description: String? = null,
    val adminComment: ArrayList<AdminCommentItem>? = null,
    val commId: String? = null,
    val title: String? = null,
    val seen: Boolean? = null,
    val commName: String? = null,
    val requestTime: String? = null,
    val categoryId: String? = null,
    val timeRange: String? = null,
    var rate: Int? = null,
    val V: Int? = null,
    val postStatus: String? = null,
    val paymentMethod: Int? = null,
    val ts: String? = null,
    val assignedTo: AssignedTo? = null,
    val lastUpdated: LastUpdated? = null,
    val images: ArrayList<ImagesObject>? = null,
    val comments: ArrayList<CommentsItem>? = null,
    val author: Author? = null,
    val priority: String? = null,
    val statusLastUpdated: String? = null,
    val unit: PropertyItem? = null,
    val commentsCount: Int? = null,
    val pType: String? = null,
    var id: String? = null,
    val category: String? = null,
    val status: String? = null,
    val latitude: String? = null,
    val email: String? = null,
    val longitude: String? = null,
    val vendorImages: ImagesObject? = null,
    val alternativeUserName: String? = null,
    val alternativeMobileNumber: String? = null,
    val vendorName: String? = null,
    val finalPrice: String? = null,
    val estimatedPrice: String? = null,
    val code: String? = null,
    var type: String? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android framework
         * looks for it when unparcelling this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ComplaintsItem> = Creator()
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    class Creator : Parcelable.Creator<ComplaintsItem> {
        /**
         * Each argument consumes exactly what the matching write produced. For example, seen
         * written as flag 1 then 0 reads back as false, while flag 0 yields null and the second
         * int is not read. A single misaligned read shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): ComplaintsItem {
            return ComplaintsItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The size was written before the elements, so the loop knows how many to
                    // read. A size of 0 gives an empty list, which stays distinct from a null list
                    // (flag 0).
                    val size = parcel.readInt()
                    val list = ArrayList<AdminCommentItem>(size)
                    // Elements are read one after another from the same parcel position, so
                    // AdminCommentItem's creator must read exactly what its writeToParcel wrote.
                    repeat(size) { list.add(AdminCommentItem.CREATOR.createFromParcel(parcel)) }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AssignedTo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LastUpdated.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<ImagesObject>(size)
                    repeat(size) { list.add(ImagesObject.CREATOR.createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<CommentsItem>(size)
                    // parcelableCreator looks up the CREATOR of CommentsItem through its reified
                    // type instead of naming the field directly; the bytes consumed are the same.
                    repeat(size) { list.add(parcelableCreator<CommentsItem>().createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) null else parcelableCreator<Author>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<PropertyItem>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ImagesObject.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Used when the framework needs a typed array of this class, for example when reading a
         * parcelled array. All slots start as null.
         */
        override fun newArray(size: Int): Array<ComplaintsItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Strings go straight to writeString, which handles null itself, so they get no presence flag.
     * Ints, booleans and objects do.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying into a local lets the compiler smart-cast to Int after the null check. It also
        // means the checked value and the written value are the same read.
        val randomID = this.randomID
        if (randomID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(randomID)
        }
        out.writeString(categoryAr)
        out.writeString(description)
        val adminComment = this.adminComment
        if (adminComment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, an adminComment list of 2 items writes 1, then 2, then each item's own
            // data.
            out.writeInt(adminComment.size)
            for (item in adminComment) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(commId)
        out.writeString(title)
        val seen = this.seen
        if (seen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A Boolean takes two ints: true writes 1,1, false writes 1,0 and null writes just 0.
            out.writeInt(if (seen) 1 else 0)
        }
        out.writeString(commName)
        out.writeString(requestTime)
        out.writeString(categoryId)
        out.writeString(timeRange)
        // rate is a var, so this local copy is what makes the smart cast possible here.
        val rate = this.rate
        if (rate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rate)
        }
        val v = this.V
        if (v == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(v)
        }
        out.writeString(postStatus)
        val paymentMethod = this.paymentMethod
        if (paymentMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paymentMethod)
        }
        out.writeString(ts)
        val assignedTo = this.assignedTo
        if (assignedTo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // flags are passed through unchanged so nested objects see the same write context.
            assignedTo.writeToParcel(out, flags)
        }
        val lastUpdated = this.lastUpdated
        if (lastUpdated == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Written right after assignedTo because the reader creates LastUpdated immediately
            // after AssignedTo.
            lastUpdated.writeToParcel(out, flags)
        }
        val images = this.images
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            for (item in images) {
                item.writeToParcel(out, flags)
            }
        }
        // Comments are written with each item's writeToParcel and read back via parcelableCreator,
        // so both sides must use CommentsItem's own format.
        val comments = this.comments
        if (comments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(comments.size)
            for (item in comments) {
                item.writeToParcel(out, flags)
            }
        }
        val author = this.author
        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author.writeToParcel(out, flags)
        }
        out.writeString(priority)
        out.writeString(statusLastUpdated)
        val unit = this.unit
        if (unit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            unit.writeToParcel(out, flags)
        }
        // commentsCount is parcelled independently and is not computed from the comments list.
        val commentsCount = this.commentsCount
        if (commentsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(commentsCount)
        }
        out.writeString(pType)
        // id is a var, so its value at this moment is what the receiver gets.
        out.writeString(id)
        out.writeString(category)
        out.writeString(status)
        out.writeString(latitude)
        out.writeString(email)
        out.writeString(longitude)
        val vendorImages = this.vendorImages
        if (vendorImages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vendorImages.writeToParcel(out, flags)
        }
        out.writeString(alternativeUserName)
        out.writeString(alternativeMobileNumber)
        out.writeString(vendorName)
        out.writeString(finalPrice)
        out.writeString(estimatedPrice)
        out.writeString(code)
        // type is the last value written and must remain the last one read in createFromParcel.
        out.writeString(type)
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
