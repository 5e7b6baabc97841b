/*
 * Holds a feed payload (a list of posts, ad items, comments, one single post and two capacity
 * strings) and turns it into an Android Parcel and back by hand. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order: maxCapacity, posts, adsItems,
 * commentsCapacity, post, comments. A nullable list goes out as a 0 flag alone, or as 1, its size
 * and then each element. If one side changes order or encoding without the other, every field
 * after that point is read wrongly.
 */
package com.garnolio.icommunity.domain.social

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.domain.common.AdsItem
import com.garnolio.icommunity.domain.common.CommentsItem
import kotlinx.parcelize.parcelableCreator

data class Posts(
    var maxCapacity: String? = null,
    var posts: ArrayList<PostItem>? = null,
    var adsItems: ArrayList<AdsItem>? = null,
    var commentsCapacity: String? = null,
    var post: PostItem? = null,
    var comments: ArrayList<CommentsItem>? = null,
):Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Posts> = object : Parcelable.Creator<Posts> {
            override fun createFromParcel(parcel: Parcel): Posts {
                val maxCapacity: String? = parcel.readString()
                // Each list is written as a presence flag followed by its size
                val posts = if (parcel.readInt() == 0) null else {
                    val postsSize: Int = parcel.readInt()
                    // The list is sized ahead of time, and elements are read back to back with no
                    // separators. Each element's creator must therefore consume exactly what its
                    // writeToParcel produced. For a size of 3 this makes three createFromParcel
                    // calls in a row.
                    ArrayList<PostItem>(postsSize).apply { for (i in 0 until postsSize) add(parcelableCreator<PostItem>().createFromParcel(parcel)) }
                }
                val adsItems = if (parcel.readInt() == 0) null else {
                    val adsItemsSize: Int = parcel.readInt()
                    ArrayList<AdsItem>(adsItemsSize).apply { for (i in 0 until adsItemsSize) add(parcelableCreator<AdsItem>().createFromParcel(parcel)) }
                }
                val commentsCapacity: String? = parcel.readString()
                // The single post carries a presence flag but no size.
                val post: PostItem? = if (parcel.readInt() == 0) null else parcelableCreator<PostItem>().createFromParcel(parcel)
                val comments = if (parcel.readInt() == 0) null else {
                    val commentsSize: Int = parcel.readInt()
                    ArrayList<CommentsItem>(commentsSize).apply { for (i in 0 until commentsSize) add(parcelableCreator<CommentsItem>().createFromParcel(parcel)) }
                }
                // Arguments follow the declaration order, so the positional call lines up with the
                // data class fields.
                return Posts(maxCapacity, posts, adsItems, commentsCapacity, post, comments)
            }
            override fun newArray(size: Int): Array<Posts?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(maxCapacity)
        // Copying the mutable property into a local lets the null check smart-cast it, and the
        // loop sees the same reference.
        val posts = posts
        if (posts == null) {
            // A null list writes only 0. An empty list writes 1 and then 0, so the reader rebuilds
            // an empty list, not null.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(posts.size)
            for (post in posts) {
                post.writeToParcel(out, flags)
            }
        }
        val adsItems = adsItems
        if (adsItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adsItems.size)
            for (adsItem in adsItems) {
                adsItem.writeToParcel(out, flags)
            }
        }
        // This sits between the ads and the single post, matching the read of commentsCapacity.
        out.writeString(commentsCapacity)
        val post = post
        if (post == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            post.writeToParcel(out, flags)
        }
        val comments = comments
        if (comments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(comments.size)
            for (comment in comments) {
                comment.writeToParcel(out, flags)
            }
        }
    }
}
