/*
 * Makes one unit of a member Parcelable by hand. writeToParcel passes ten values to writeValue,
 * and the Parcel constructor, reached through CREATOR, reads ten values back with readValue and
 * casts each, so the two sequences must match. The strings unit_name, unit_id and external_id can
 * be swapped without any error, while moving memberType or for_sale makes a cast throw
 * ClassCastException.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.profile.AddedByResponseModel
import com.google.gson.annotations.SerializedName

/**
 * One unit of the member. memberType: 0 owner, 1 resident, 2 primary tenant, 3 secondary tenant.
 */
data class PropertyItemResponseModel(
    @SerializedName("unit_name")
    var unit_name: String? = null,
    @SerializedName("unit_id")
    var unit_id: String? = null,
    @SerializedName("external_id")
    var external_id: String? = null,
    @SerializedName("member_type")
    var memberType: Int? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("for_sale")
    var for_sale: Boolean? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("added_by")
    var addedByResponseModel: AddedByResponseModel? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as Boolean?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as String?,
        parcel.readValue(PropertyItemResponseModel::class.java.classLoader) as AddedByResponseModel?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(unit_name)
        parcel.writeValue(unit_id)
        parcel.writeValue(external_id)
        // memberType is an Int? boxed as Integer, so a null stays null and a value such as 2 reads
        // back as 2.
        parcel.writeValue(memberType)
        parcel.writeValue(status)
        parcel.writeValue(for_sale)
        parcel.writeValue(startDate)
        parcel.writeValue(endDate)
        parcel.writeValue(id)
        // writeValue handles only the types Parcel knows, such as Parcelable or Serializable, so
        // AddedByResponseModel must be one of them. A Parcelable value is written with its class
        // name and read back through the class loader given in the constructor.
        parcel.writeValue(addedByResponseModel)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PropertyItemResponseModel> {
        override fun createFromParcel(parcel: Parcel): PropertyItemResponseModel = PropertyItemResponseModel(parcel)

        override fun newArray(size: Int): Array<PropertyItemResponseModel?> = arrayOfNulls(size)
    }
}
