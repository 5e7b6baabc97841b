/*
 * Makes a community membership Parcelable by hand. writeToParcel writes the ten fields with
 * writeValue, and the Parcel constructor reads them back through CREATOR in the same order. The
 * read order alone decides which property gets which value.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcel
import android.os.Parcelable

/**
 * A community the member belongs to.
 */
data class CommunityItem(
    var community_id: String? = null,
    var member_id: String? = null,
    var status: String? = null,
    var community_name: String? = null,
    var community_name_ar: String? = null,
    var verified: Boolean? = false,
    var id: String? = null,
    var name: String? = null,
    var verified_id: Int? = null,
    var first_login: Boolean? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(CommunityItem::class.java.classLoader) as String?,
        parcel.readValue(CommunityItem::class.java.classLoader) as String?,
        parcel.readValue(CommunityItem::class.java.classLoader) as String?,
        parcel.readValue(CommunityItem::class.java.classLoader) as String?,
        parcel.readValue(CommunityItem::class.java.classLoader) as String?,
        parcel.readValue(CommunityItem::class.java.classLoader) as Boolean?,
        parcel.readValue(CommunityItem::class.java.classLoader) as String?,
        parcel.readValue(CommunityItem::class.java.classLoader) as String?,
        parcel.readValue(CommunityItem::class.java.classLoader) as Int?,
        parcel.readValue(CommunityItem::class.java.classLoader) as Boolean?
    )

    /**
     * This order is the contract with the Parcel constructor. A new field must go at the same
     * position in both; otherwise every later read lands in the wrong property, and a cast such as
     * Boolean? on a String fails.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(community_id)
        parcel.writeValue(member_id)
        parcel.writeValue(status)
        parcel.writeValue(community_name)
        parcel.writeValue(community_name_ar)
        // A null verified is written as null and comes back as null. The reader passes the read
        // value on, so the constructor default of false is never applied.
        parcel.writeValue(verified)
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(verified_id)
        parcel.writeValue(first_login)
    }

    /**
     * 0, because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommunityItem> {
        override fun createFromParcel(parcel: Parcel): CommunityItem = CommunityItem(parcel)

        override fun newArray(size: Int): Array<CommunityItem?> = arrayOfNulls(size)
    }
}
