/*
 * Parcels the member's properties by hand: the default unit, two unit lists, a unit id and a
 * phase, written and read in this order.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcel
import android.os.Parcelable

/**
 * The default property and all properties of the member. activeProperties is not filled by the mapper.
 */
data class PropertiesData(
    var defaultProperty: PropertyItem? = null,
    var propertyItems: ArrayList<PropertyItem>? = null,
    var activeProperties: ArrayList<PropertyItem>? = null,
    var unitId: String? = null,
    var phase: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(PropertiesData::class.java.classLoader) as PropertyItem?,
        parcel.readValue(PropertiesData::class.java.classLoader) as ArrayList<PropertyItem>?,
        parcel.readValue(PropertiesData::class.java.classLoader) as ArrayList<PropertyItem>?,
        parcel.readValue(PropertiesData::class.java.classLoader) as String?,
        parcel.readValue(PropertiesData::class.java.classLoader) as String?
    )

    /**
     * PropertyItem is Parcelable, so writeValue stores its class name alongside it, and so does
     * each list element. readValue then needs the class loader passed in the constructor to find
     * PropertyItem again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(defaultProperty)
        parcel.writeValue(propertyItems)
        parcel.writeValue(activeProperties)
        parcel.writeValue(unitId)
        parcel.writeValue(phase)
    }

    /**
     * 0, because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Android reads this static CREATOR field to rebuild a PropertiesData from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PropertiesData> {
        override fun createFromParcel(parcel: Parcel): PropertiesData = PropertiesData(parcel)

        override fun newArray(size: Int): Array<PropertiesData?> = arrayOfNulls(size)
    }
}
