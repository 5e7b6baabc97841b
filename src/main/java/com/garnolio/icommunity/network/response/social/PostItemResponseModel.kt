/*
 * Holds one item decoded from JSON through the Gson `SerializedName` keys and passes it between
 * Android components as a `Parcelable`. `writeToParcel` writes the fields in constructor order,
 * and `CREATOR.createFromParcel` reads them back in that same order as positional constructor
 * arguments, so the two must always change together. Nullable lists and nested objects start with
 * an int presence flag: 0 for null, 1 otherwise. After the flag, a list writes its size and then
 * each element, and the private `readList` helper reverses that layout. Booleans travel as 0/1
 * ints.
 */
package com.garnolio.icommunity.network.response.social

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.common.AuthorResponseModel
import com.garnolio.icommunity.network.response.common.CommentsItemResponseModel
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.garnolio.icommunity.network.response.services.ServiceOrderItemResponseModel

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can use it, and any JSON key that is absent keeps the default shown here (null, 0, 0.0 or
 * false).
 */
data class PostItemResponseModel(
    @SerializedName("_id")
    var postId: String? = null,
    @SerializedName("type")
    var postType: String? = null,
    @SerializedName("ref_id")
    var referenceId: String? = null,
    @SerializedName("public_id")
    var publicId: String? = null,
    @SerializedName("reporters")
    var reportersList: ArrayList<ReportersItemResponseModel>? = null,
    @SerializedName("images")
    var images: ArrayList<ImagesObjectResponseModel>? = null,
    @SerializedName("comments_count")
    var commentsCount: Int = 0,
    @SerializedName("likes")
    var likes: ArrayList<LikesItemResponseModel>? = null,
    @SerializedName("comments")
    var comments: ArrayList<CommentsItemResponseModel>? = null,
    @SerializedName("author")
    var author: AuthorResponseModel? = null,
    @SerializedName("title")
    var postTitle: String? = null,
    @SerializedName("title_ar")
    var postTitleAr: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("liked")
    var likeFlag: Boolean = false,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("cost")
    var eventCost: String? = null,
    @SerializedName("reported")
    var reported: Boolean = false,
    @SerializedName("user_status")
    var eventStatus: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("maybe")
    var maybe: ArrayList<MaybeItemResponseModel>? = null,
    @SerializedName("going")
    var going: ArrayList<GoingItemResponseModel>? = null,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("request_time")
    var requestTime: String? = null,
    @SerializedName("status_last_updated")
    var statusLastUpdated: String? = null,
    @SerializedName("planned_date")
    var plannedDate: String? = null,
    @SerializedName("mobile")
    var requestMobile: ArrayList<String>? = null,
    @SerializedName("final_price")
    var requestTotalPrice:String?=null,
    @SerializedName("rate")
    var rate:
            Int=0,
    @SerializedName("unit")
    var unit: PropertyItemResponseModel?=null,
    @SerializedName("longitude")
    var longitude:Double=0.0,
    @SerializedName("latitude")
    var latitude:Double=0.0,
    @SerializedName("p_type")
    var postDetailType:String?=null,
    @SerializedName("time_range")
    var timeRange:String?=null,
    @SerializedName("items")
    var serviceOrderItemModels:ArrayList<ServiceOrderItemResponseModel>?=null,
    @SerializedName("category_name")
    var category_name:String?=null,
    @SerializedName("category_name_ar")
    var category_name_ar:String?=null,
    @SerializedName("vendor_images")
    var vendor_images:ImagesObjectResponseModel?=null,
    @SerializedName("_ts")
    var requestDate:String?=null,
    @SerializedName("approved_start_date")
    var approved_start_date:String?=null,
    @SerializedName("approved_end_date")
    var approved_end_date:String?=null,
    @SerializedName("project_id")
    var project_id:String?=null,
    @SerializedName("estimated_price")
    var estimatedPrice:String?=null,
        ) :BaseResponse(), Parcelable{

    // A `Parcel` has no field names, only a stream of values, so the order of the writes below is
    // the format. Reordering, adding or removing a write without the matching read in
    // `createFromParcel` shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postId)
        parcel.writeString(postType)
        parcel.writeString(referenceId)
        parcel.writeString(publicId)
        // Layout for a list: flag, size, then each element's own `writeToParcel`. Two reporters
        // write 1, 2, then two reporter records. Null writes only 0. An empty list writes 1, 0,
        // and `readList` turns that back into an empty list rather than null, so null and empty
        // stay distinct.
        if(reportersList == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(reportersList!!.size)
            reportersList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(images == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(images!!.size)
            images!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // `commentsCount` is stored separately from the `comments` list below, and both are
        // written, so the count may differ from the list size.
        parcel.writeInt(commentsCount)
        if(likes == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(likes!!.size)
            likes!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(comments == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(comments!!.size)
            comments!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // A single nested object writes a flag and then its fields, with no size, matching the `if
        // (parcel.readInt() == 0) null else ...` read.
        if(author == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            author!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(postTitle)
        parcel.writeString(postTitleAr)
        parcel.writeString(description)
        // A Boolean is written as 1 or 0 and read back with `readInt() != 0`, so any nonzero value
        // reads as true.
        parcel.writeInt(if (likeFlag) 1 else 0)
        parcel.writeString(startDate)
        parcel.writeString(location)
        parcel.writeString(eventCost)
        parcel.writeInt(if (reported) 1 else 0)
        parcel.writeString(eventStatus)
        parcel.writeString(endDate)
        if(maybe == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(maybe!!.size)
            maybe!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(going == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(going!!.size)
            going!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(category)
        parcel.writeString(status)
        parcel.writeString(requestTime)
        parcel.writeString(statusLastUpdated)
        parcel.writeString(plannedDate)


        // `writeStringList` records null itself, and `createStringArrayList` on the read side
        // returns null for it, so no extra flag is written here.
        parcel.writeStringList(requestMobile)
        parcel.writeString(requestTotalPrice)
        parcel.writeInt(rate)
        // Same flag-then-object layout as `author`, read back through
        // `PropertyItemResponseModel.CREATOR`.
        if(unit == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            unit!!.writeToParcel(parcel, flags)
        }
        // Longitude comes before latitude, and the reads must keep that order. Both are non-null
        // doubles that default to 0.0.
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeString(postDetailType)
        parcel.writeString(timeRange)
        // Service order items use the same flag, size and elements layout as the other lists.
        if(serviceOrderItemModels == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(serviceOrderItemModels!!.size)
            serviceOrderItemModels!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(category_name)
        parcel.writeString(category_name_ar)
        // `vendor_images` is a single `ImagesObjectResponseModel`, not a list like `images`, so it
        // writes only a flag before the object, with no size.
        if(vendor_images == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            vendor_images!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(requestDate)
        parcel.writeString(approved_start_date)
        parcel.writeString(approved_end_date)
        parcel.writeString(project_id)
        // `estimatedPrice` is the last value written. A new field appended after it must also be
        // read last in `createFromParcel`.
        parcel.writeString(estimatedPrice)



    }

    // Returns 0 because none of the written values are file descriptors.
    override fun describeContents() = 0

    companion object {
        /**
         * `JvmField` exposes `CREATOR` as a static field, which is how Android's `Parcelable`
         * mechanism finds it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostItemResponseModel> {
            // Each argument consumes the next values from the parcel in the order `writeToParcel`
            // wrote them. Because Kotlin evaluates arguments left to right, the argument position
            // equals both the constructor parameter and the write step.
            override fun createFromParcel(parcel: Parcel) = PostItemResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readList(parcel, ReportersItemResponseModel.CREATOR),
                readList(parcel, ImagesObjectResponseModel.CREATOR),
                parcel.readInt(),
                readList(parcel, LikesItemResponseModel.CREATOR),
                readList(parcel, CommentsItemResponseModel.CREATOR),
                if (parcel.readInt() == 0) null else AuthorResponseModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                readList(parcel, MaybeItemResponseModel.CREATOR),
                readList(parcel, GoingItemResponseModel.CREATOR),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else PropertyItemResponseModel.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                readList(parcel, ServiceOrderItemResponseModel.CREATOR),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            // Produces an array of the requested size filled with nulls, used when the framework
            // unparcels arrays of this type.
            override fun newArray(size: Int): Array<PostItemResponseModel?> = kotlin.arrayOfNulls(size)
        }

        // Reads a list written as a presence flag, then its size, then its items.
        private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
            // A 0 flag means the list was null when written, and nothing more follows for it.
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            // Presizing with the written count avoids regrowth while the elements are added.
            val list = ArrayList<T>(size)
            var i = 0
            // Reads exactly `size` elements. A list of 3 runs the body for `i` = 0, 1 and 2, then
            // stops at 3.
            while (i != size) {
                // Each `createFromParcel` call consumes one element's values, leaving the parcel
                // at the start of the next element or the next field.
                list.add(creator.createFromParcel(parcel))
                i++
            }
            return list
        }
    }
}
