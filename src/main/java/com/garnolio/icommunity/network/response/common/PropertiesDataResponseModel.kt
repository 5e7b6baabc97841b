/*
 * Makes a member's property data Parcelable by hand. writeToParcel hands four values to
 * writeValue, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order with readValue, casting each one.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The default property and every property of the member.
 */
data class PropertiesDataResponseModel(
    @SerializedName("default_property")
    var default_property: PropertyItemResponseModel? = null,
    @SerializedName("property_items")
    var propertyItems: ArrayList<PropertyItemResponseModel>? = null,
    @SerializedName("unit_id")
    var unit_id: String? = null,
    @SerializedName("phase")
    var phase: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(PropertiesDataResponseModel::class.java.classLoader) as PropertyItemResponseModel?,
        parcel.readValue(PropertiesDataResponseModel::class.java.classLoader) as ArrayList<PropertyItemResponseModel>?,
        parcel.readValue(PropertiesDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertiesDataResponseModel::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The default property is a Parcelable, so writeValue stores its class name before its
        // fields. readValue therefore needs the class loader passed in the constructor to find
        // PropertyItemResponseModel again.
        parcel.writeValue(default_property)
        // The list is written entry by entry in the same way, and readValue returns an ArrayList
        // for the unchecked cast.
        parcel.writeValue(propertyItems)
        parcel.writeValue(unit_id)
        parcel.writeValue(phase)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PropertiesDataResponseModel> {
        override fun createFromParcel(parcel: Parcel): PropertiesDataResponseModel = PropertiesDataResponseModel(parcel)

        override fun newArray(size: Int): Array<PropertiesDataResponseModel?> = arrayOfNulls(size)
    }
}
