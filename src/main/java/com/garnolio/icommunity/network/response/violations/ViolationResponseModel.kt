/*
 * Holds one violation record decoded from JSON by Gson, with each property bound to a key through
 * its @SerializedName annotation, and lets that record travel in a Parcel. writeToParcel flattens
 * the fields in a fixed order, and Creator.createFromParcel reads them back in that same order
 * into the positional constructor. Nested units, images and comments are delegated to their own
 * Parcelable writers and CREATOR readers. Nullable non-string values carry a presence flag, and
 * lists carry a leading size.
 */
package com.garnolio.icommunity.network.response.violations

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.services.UnitResponseModel

import java.util.ArrayList

/**
 * The images and comments lists are non-null and default to empty, so parceling writes only their
 * size and elements and never a presence flag.
 */
data class ViolationResponseModel(
    @SerializedName("unit")
    var unit: UnitResponseModel? = null,
    @SerializedName("priority")
    var priority: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("images")
    var images: ArrayList<ImagesObjectResponseModel> = ArrayList(),
    @SerializedName("attach_doc")
    var attachDoc: String? = null,
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("category_id")
    var categoryId: String? = null,
    @SerializedName("category_name")
    var categoryName: String? = null,
    @SerializedName("category_name_ar")
    var categoryNameAr: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("_ts")
    var ts: String? = null,
    @SerializedName("violation_date")
    var violationDate: String? = null,
    @SerializedName("violation_time")
    var violationTime: String? = null,
    @SerializedName("action_description")
    var actionDescription: String? = null,
    @SerializedName("comm_id")
    var commId: String? = null,
    @SerializedName("penalty_description")
    var penaltyDescription: String? = null,
    @SerializedName("penalty_value")
    var penaltyValue: Long? = null,
    @SerializedName("comments")
    var comments: ArrayList<ViolationCommentResponseModel> = ArrayList(),
    @SerializedName("__v")
    var _v: Int? = null
) : BaseResponse(), Parcelable {

    // Android looks up a static CREATOR field to rebuild the object, which @JvmField exposes as a
    // plain static field.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViolationResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<ViolationResponseModel> {
        // Nullable values are preceded by an int flag: 0 for null, 1 for a present value
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Arguments are positional, so each read must line up with the matching write in
            // writeToParcel; one missing or extra read would shift every later field.
            ViolationResponseModel(
                if (readInt() == 0) null else UnitResponseModel.CREATOR.createFromParcel(parcel),
                readString(),
                readString(),
                readInt().let { size ->
                    ArrayList<ImagesObjectResponseModel>(size).apply {
                        // For two images the parcel holds 2 followed by two image records, and
                        // this loop reads exactly two back; a size of 0 yields an empty list.
                        repeat(size) { add(ImagesObjectResponseModel.CREATOR.createFromParcel(parcel)) }
                    }
                },
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else readLong(),
                readInt().let { size ->
                    ArrayList<ViolationCommentResponseModel>(size).apply {
                        // Comments are restored the same way as images: a count, then one record
                        // per comment from the comment CREATOR.
                        repeat(size) { add(ViolationCommentResponseModel.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (readInt() == 0) null else readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<ViolationResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    // The write order here defines the parcel layout, and Creator.createFromParcel depends on it;
    // any field added or moved must change both places.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for
            // the call below.
            val currentUnit = unit
            if (currentUnit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                currentUnit.writeToParcel(this, flags)
            }
            writeString(priority)
            writeString(status)
            // The size goes first so the reader knows how many image records follow and can
            // presize its list.
            writeInt(images.size)
            for (image in images) {
                image.writeToParcel(this, flags)
            }
            writeString(attachDoc)
            writeString(id)
            writeString(description)
            writeString(categoryId)
            writeString(categoryName)
            writeString(categoryNameAr)
            writeString(type)
            writeString(ts)
            writeString(violationDate)
            writeString(violationTime)
            writeString(actionDescription)
            writeString(commId)
            writeString(penaltyDescription)
            // A flag of 1 followed by the long marks a present penalty, and a lone 0 marks null.
            val currentPenaltyValue = penaltyValue
            if (currentPenaltyValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(currentPenaltyValue)
            }
            writeInt(comments.size)
            for (comment in comments) {
                comment.writeToParcel(this, flags)
            }
            // The version is written last, with the same 0 or 1 flag before its int value.
            val currentVersion = _v
            if (currentVersion == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(currentVersion)
            }
        }
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }
}
