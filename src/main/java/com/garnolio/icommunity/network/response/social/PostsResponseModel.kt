/*
 * Holds a social-feed response that Gson fills from JSON keys such as max_capacity, posts and
 * advertising, and carries it through an Android Parcel. writeToParcel writes the two capacity
 * strings, then posts, the single post, ads and comments, and CREATOR reads them back in exactly
 * that order. Lists are written by writeArrayList and rebuilt by readList, one item at a time,
 * using each item type's own CREATOR. Any change to the field order on one side must be made on
 * the other side too.
 */
package com.garnolio.icommunity.network.response.social

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.common.AdsItemResponseModel
import com.garnolio.icommunity.network.response.common.CommentsItemResponseModel

data class PostsResponseModel(
    @field:SerializedName("max_capacity")
    var maxCapacity: String? = null,

    @field:SerializedName("comments_capacity")
    var comments_capacity: String? = null,

    @field:SerializedName("posts")
    var posts: ArrayList<PostItemResponseModel>? = null,

    @field:SerializedName("post")
    var post: PostItemResponseModel? = null,

    @field:SerializedName("advertising")
    var adsItems: ArrayList<AdsItemResponseModel>? = null,

    @field:SerializedName("comments")
    var comments: ArrayList<CommentsItemResponseModel>? = null,
) : BaseResponse(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostsResponseModel> = object : Parcelable.Creator<PostsResponseModel> {
            // Every nullable value is preceded by a presence flag (0 = null).
            override fun createFromParcel(parcel: Parcel) = PostsResponseModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else readList(parcel, PostItemResponseModel.CREATOR),
                if (parcel.readInt() == 0) null else PostItemResponseModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else readList(parcel, AdsItemResponseModel.CREATOR),
                if (parcel.readInt() == 0) null else readList(parcel, CommentsItemResponseModel.CREATOR)
            )

            override fun newArray(size: Int): Array<PostsResponseModel?> {
                return arrayOfNulls(size)
            }

            // Expects the size that writeArrayList writes right after the presence flag, then that
            // many items. For example, with flag 1 and size 2, index goes from 0 to 1 to 2 and the
            // loop stops with two items.
            private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T> {
                val size = parcel.readInt()
                val list = ArrayList<T>(size)
                var index = 0
                while (index != size) {
                    index = addItem(
                        creator.createFromParcel(
                            parcel
                        ), list, index, 1
                    )
                }
                return list
            }

            // Appends the item and returns the next index. readList passes a step of 1, so the
            // index counts the items added.
            private fun <T> addItem(item: T, list: ArrayList<T>, index: Int, step: Int): Int {
                list.add(item)
                return index + step
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(maxCapacity)
            writeString(comments_capacity)
            writeArrayList(posts, flags)
            // A local copy lets Kotlin smart-cast the mutable post property, so the null check and
            // the write use the same value.
            val postItem = post
            if (postItem == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Writes the item's fields inline with no class name, so the reader has to call
                // PostItemResponseModel.CREATOR directly.
                postItem.writeToParcel(parcel, flags)
            }
            writeArrayList(adsItems, flags)
            writeArrayList(comments, flags)
        }
    }

    // Writes a presence flag, then the size and every item of the list.
    private fun Parcel.writeArrayList(list: ArrayList<out Parcelable>?, flags: Int) {
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (item in list) {
                item.writeToParcel(this, flags)
            }
        }
    }
}
