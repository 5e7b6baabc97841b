/*
 * ZalvoTecData holds one discover listing as mutable, mostly nullable properties and makes it
 * Parcelable by hand. writeToParcel writes every property in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order straight into the constructor.
 * Nothing in the parcel names a field, so the two methods must change together: adding, removing
 * or reordering a value in one but not the other shifts every later read. Nested ImagesObject and
 * Deal values are written by their own writeToParcel and read back by their own creators.
 */
package com.garnolio.icommunity.domain.discover

import android.os.Parcel
import android.os.Parcelable

import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.parcelableCreator

/**
 * Every property defaults to null except favorite and inside, which default to false. postRandomID
 * is the only val, and the data class derives equals, hashCode and copy from all of these
 * properties.
 */
data class ZalvoTecData constructor(
    var id: String? =null,
    var favoriteItemId: String? =null,
    var title: String? =null,
    var category: String? =null,
    var description: String? =null,
    var images: ImagesObject? =null,
    var logoImages: ImagesObject? =null,
    var img_size: String? =null,
    var contact_number: String? =null,
    var contact_number2: String? =null,
    var contact_number3: String? =null,
    var location: String? =null,
    var locationLink: String? =null,
    var website: String? =null,
    var working_days: String? =null,
    var working_hours: String? =null,
    var favorite: Boolean =false,
    var new_flag: Boolean? =null,
    var featured_flag: Boolean? =null,
    var deal: Deal? =null,
    val postRandomID: Int? =null,
    var tempLogo: ImagesObject? =null,
    var category_id: String? =null,
    var email: String? =null,
    var comm_id: String? =null,
    var inside:Boolean? = false):Parcelable{

        /**
         * Returns 0 because no file descriptors or other special objects are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Strings go in with writeString and no presence flag, because writeString accepts null
         * and readString gives the null back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(favoriteItemId)
                out.writeString(title)
                out.writeString(category)
                out.writeString(description)

                // Nullable values are preceded by a presence flag (1 = present, 0 = null)
                images?.let {
                        out.writeInt(1)
                        it.writeToParcel(out,flags)
                } ?: out.writeInt(0)

                logoImages?.let {
                        out.writeInt(1)
                        it.writeToParcel(out,flags)
                } ?: out.writeInt(0)

                out.writeString(img_size)
                out.writeString(contact_number)
                out.writeString(contact_number2)
                out.writeString(contact_number3)
                out.writeString(location)
                out.writeString(locationLink)
                out.writeString(website)
                out.writeString(working_days)
                out.writeString(working_hours)
                // favorite is non-nullable, so it takes a single int with no flag, and the reader
                // turns any non-zero value back into true.
                out.writeInt(if(favorite) 1 else 0)
                // A nullable Boolean takes two ints, a flag and then the value. For example, false
                // writes 1 then 0, true writes 1 then 1, and null writes only 0.
                new_flag?.let {
                        out.writeInt(1)
                        out.writeInt(if(it) 1 else 0)
                } ?: out.writeInt(0)

                featured_flag?.let {
                        out.writeInt(1)
                        out.writeInt(if(it) 1 else 0)
                } ?: out.writeInt(0)

                deal?.let {
                        out.writeInt(1)
                        it.writeToParcel(out,flags)
                } ?: out.writeInt(0)

                // For example, 42 is written as 1 then 42, while null is written as a lone 0.
                postRandomID?.let {
                        out.writeInt(1)
                        out.writeInt(it)
                } ?: out.writeInt(0)

                tempLogo?.let {
                        out.writeInt(1)
                        it.writeToParcel(out,flags)
                } ?: out.writeInt(0)

                out.writeString(category_id)
                out.writeString(email)
                out.writeString(comm_id)

                // inside defaults to false but can still be set to null, so it uses the same
                // flag-plus-value pair as new_flag.
                inside?.let {
                        out.writeInt(1)
                        out.writeInt(if(it) 1 else 0)
                } ?: out.writeInt(0)
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ZalvoTecData> {
                        override fun createFromParcel(parcel: Parcel): ZalvoTecData {
                                // Kotlin evaluates arguments left to right, so the reads run in
                                // the writer's order. In each conditional, the flag int is read
                                // first, and the nested value or second int is read only when that
                                // flag is non-zero. This keeps the cursor aligned with what
                                // writeToParcel skipped.
                                return ZalvoTecData(
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        if (parcel.readInt() == 0) null else ImagesObject.CREATOR.createFromParcel(parcel),
                                        if (parcel.readInt() == 0) null else ImagesObject.CREATOR.createFromParcel(parcel),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readInt() != 0,
                                        if (parcel.readInt() == 0)null else parcel.readInt() !=0,
                                        if (parcel.readInt() == 0)null else parcel.readInt() !=0,
                                        if (parcel.readInt() == 0)null else parcelableCreator<Deal>().createFromParcel(parcel),
                                        if (parcel.readInt() == 0)null else parcel.readInt(),
                                        if (parcel.readInt() == 0)null else ImagesObject.CREATOR.createFromParcel(parcel),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        if (parcel.readInt() == 0)null else parcel.readInt() !=0
                                )
                        }

                        // Returns an all-null array of the requested size for the framework to
                        // fill.
                        override fun newArray(size: Int): Array<ZalvoTecData?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
