/*
 * Holds seven theme strings for the menu, header, bottom bar and plus menu, and makes them
 * Parcelable by hand. writeToParcel and the Parcel constructor must walk the fields in the same
 * order.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcel
import android.os.Parcelable

data class CommunityTheme(
    var menuColor: String? = null,
    var menuText: String? = null,
    var headerBackgroundColor: String? = null,
    var headerTextColor: String? = null,
    var bottomBackgroundColor: String? = null,
    var bottomTextColor: String? = null,
    var plusMenuColor: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(CommunityTheme::class.java.classLoader) as String?,
        parcel.readValue(CommunityTheme::class.java.classLoader) as String?,
        parcel.readValue(CommunityTheme::class.java.classLoader) as String?,
        parcel.readValue(CommunityTheme::class.java.classLoader) as String?,
        parcel.readValue(CommunityTheme::class.java.classLoader) as String?,
        parcel.readValue(CommunityTheme::class.java.classLoader) as String?,
        parcel.readValue(CommunityTheme::class.java.classLoader) as String?
    )

    /**
     * Every field is a String, so a swapped pair would not fail a cast. It would silently exchange
     * the two values, for example the header and bottom background colours.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(menuColor)
        parcel.writeValue(menuText)
        parcel.writeValue(headerBackgroundColor)
        parcel.writeValue(headerTextColor)
        parcel.writeValue(bottomBackgroundColor)
        parcel.writeValue(bottomTextColor)
        parcel.writeValue(plusMenuColor)
    }

    override fun describeContents(): Int = 0

    /**
     * It is named CREATOR so that Android finds it as the static CREATOR field when unparcelling.
     * newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CommunityTheme> {
        override fun createFromParcel(parcel: Parcel): CommunityTheme = CommunityTheme(parcel)

        override fun newArray(size: Int): Array<CommunityTheme?> = arrayOfNulls(size)
    }
}
