/*
 * Makes ImagesObject Parcelable by hand. writeToParcel writes nine values in declaration order,
 * and the Parcel constructor casts them back by position.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcel
import android.os.Parcelable

/**
 * One image in its sizes (full URLs). type and size are set by screens that show a single local image; localUri is not read yet.
 */
data class ImagesObject(
    var resized_300Url: String? = null,
    var original: String? = null,
    var resized_160Url: String? = null,
    var width: String? = null,
    var height: String? = null,
    var type: Int? = null,
    var imageType: Int? = null,
    var size: Int? = null,
    var localUri: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(ImagesObject::class.java.classLoader) as String?,
        parcel.readValue(ImagesObject::class.java.classLoader) as String?,
        parcel.readValue(ImagesObject::class.java.classLoader) as String?,
        parcel.readValue(ImagesObject::class.java.classLoader) as String?,
        parcel.readValue(ImagesObject::class.java.classLoader) as String?,
        parcel.readValue(ImagesObject::class.java.classLoader) as Int?,
        parcel.readValue(ImagesObject::class.java.classLoader) as Int?,
        parcel.readValue(ImagesObject::class.java.classLoader) as Int?,
        parcel.readValue(ImagesObject::class.java.classLoader) as String?
    )

    /**
     * Slots one to five are Strings, six to eight are Ints and nine is a String. If type were
     * written before height, slot five would hold an Int, and the constructor's as String? would
     * throw ClassCastException.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(resized_300Url)
        parcel.writeValue(original)
        parcel.writeValue(resized_160Url)
        parcel.writeValue(width)
        parcel.writeValue(height)
        // The integers also go through writeValue, so a null type, imageType or size comes back as
        // null rather than 0.
        parcel.writeValue(type)
        parcel.writeValue(imageType)
        parcel.writeValue(size)
        parcel.writeValue(localUri)
    }

    /**
     * 0, since none of the nine fields holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * createFromParcel hands the Parcel to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ImagesObject> {
        override fun createFromParcel(parcel: Parcel): ImagesObject = ImagesObject(parcel)

        override fun newArray(size: Int): Array<ImagesObject?> = arrayOfNulls(size)
    }
}
