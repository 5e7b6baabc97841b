/*
 * Holds the colour values a community sends, as Gson reads them, and carries them through a
 * Parcel. writeToParcel passes all seven values to writeValue in order. The Parcel constructor,
 * reached through CREATOR, reads seven values back with readValue and casts each to String?, so
 * the two lists must stay in step. Because every field has the same type, swapping two writes
 * would silently swap two colours.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Colours a community sets for the menu, header and bottom bar.
 */
data class CommunityThemeResponseModel(
    @SerializedName("menu_color")
    var menu_color: String? = null,
    @SerializedName("menu_text")
    var menu_text: String? = null,
    @SerializedName("header_background_color")
    var headerBackgroundColor: String? = null,
    @SerializedName("header_text_color")
    var headerTextColor: String? = null,
    @SerializedName("bottom_background_color")
    var bottomBackgroundColor: String? = null,
    @SerializedName("bottom_text_color")
    var bottomTextColor: String? = null,
    @SerializedName("plus_menu_color")
    var plusMenuColor: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(CommunityThemeResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityThemeResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityThemeResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityThemeResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityThemeResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityThemeResponseModel::class.java.classLoader) as String?,
        parcel.readValue(CommunityThemeResponseModel::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a null marker for a missing colour, and readValue turns that marker
        // back into null, so absent colours stay null after the round trip.
        parcel.writeValue(menu_color)
        parcel.writeValue(menu_text)
        parcel.writeValue(headerBackgroundColor)
        parcel.writeValue(headerTextColor)
        parcel.writeValue(bottomBackgroundColor)
        parcel.writeValue(bottomTextColor)
        parcel.writeValue(plusMenuColor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommunityThemeResponseModel> {
        override fun createFromParcel(parcel: Parcel): CommunityThemeResponseModel = CommunityThemeResponseModel(parcel)

        /**
         * arrayOfNulls gives Parcel a typed array of the requested length, with every entry null,
         * for it to fill.
         */
        override fun newArray(size: Int): Array<CommunityThemeResponseModel?> = arrayOfNulls(size)
    }
}
