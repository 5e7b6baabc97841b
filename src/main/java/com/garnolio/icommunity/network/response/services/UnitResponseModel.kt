/*
 * Describes one unit as Gson reads it from the server and passes it between Android components
 * with hand-written Parcelable code. writeToParcel writes all 28 fields in one fixed order with
 * writeValue. The secondary constructor, reached through CREATOR, reads them back with readValue
 * in the same order and casts each one to its field type. The nested
 * FinancialBlockHistoryResponseModel and the list of OwnerItemResponseModel owners are @Parcelize
 * types, so they ride inside this parcel.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnitResponseModel(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("__v")
    var v: Int? = null,
    @SerializedName("comm_id")
    var commId: String? = null,
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("external_id")
    var externalId: String? = null,
    @SerializedName("assigned")
    var assigned: Int? = null,
    @SerializedName("bp_maxInvites")
    var bpMaxInvites: Int? = null,
    @SerializedName("finance_user")
    var financeUser: String? = null,
    @SerializedName("financial_block")
    var financialBlock: Int? = null,
    @SerializedName("financial_block_history")
    var financialBlockHistoryResponseModel: FinancialBlockHistoryResponseModel? = null,
    @SerializedName("gp_maxInvites")
    var gatePassMaxInvites: Int? = null,
    @SerializedName("is_active")
    var isActive: String? = null,
    @SerializedName("number_user_in_unit")
    var numberUserInUnit: Int? = null,
    @SerializedName("owners")
    var ownerResponseModel: ArrayList<OwnerItemResponseModel>? = null,
    @SerializedName("phase_id")
    var phaseId: String? = null,
    @SerializedName("rent_end_date")
    var rentEndDate: String? = null,
    @SerializedName("rent_start_date")
    var rentStartDate: String? = null,
    @SerializedName("rent_status")
    var rentStatus: Int? = null,
    @SerializedName("rent_value")
    var rentValue: String? = null,
    @SerializedName("specs")
    var specs: String? = null,
    @SerializedName("unit_no")
    var unitNo: String? = null,
    @SerializedName("warranty")
    var warranty: Boolean? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("delivered")
    var delivered: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as FinancialBlockHistoryResponseModel?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as ArrayList<OwnerItemResponseModel>?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as Boolean?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?,
        parcel.readValue(UnitResponseModel::class.java.classLoader) as String?
    )

    // writeValue writes a type tag before each value, so nulls and mixed types round-trip: for
    // example, v = 3 goes out as an Integer and readValue gives back 3 for the Int? cast, while a
    // null v comes back null. Any change here must be made at the same place in the reading
    // constructor; swapping two String fields silently swaps their values, and swapping a String
    // with an Int makes the cast throw ClassCastException.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeValue(v)
        parcel.writeValue(commId)
        parcel.writeValue(id)
        parcel.writeValue(startDate)
        parcel.writeValue(type)
        parcel.writeValue(address)
        parcel.writeValue(externalId)
        parcel.writeValue(assigned)
        parcel.writeValue(bpMaxInvites)
        parcel.writeValue(financeUser)
        parcel.writeValue(financialBlock)
        // This is written as a Parcelable with its class name, so readValue needs the class loader
        // the constructor passes in order to find its CREATOR.
        parcel.writeValue(financialBlockHistoryResponseModel)
        parcel.writeValue(gatePassMaxInvites)
        parcel.writeValue(isActive)
        parcel.writeValue(numberUserInUnit)
        // The list goes out element by element, each owner as a Parcelable. It comes back as an
        // ArrayList whose element type the cast cannot check, which is why the constructor
        // suppresses the unchecked warning.
        parcel.writeValue(ownerResponseModel)
        parcel.writeValue(phaseId)
        parcel.writeValue(rentEndDate)
        parcel.writeValue(rentStartDate)
        parcel.writeValue(rentStatus)
        parcel.writeValue(rentValue)
        parcel.writeValue(specs)
        parcel.writeValue(unitNo)
        // warranty is tagged as a boolean, so a null stays null instead of becoming false.
        parcel.writeValue(warranty)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeValue(delivered)
    }

    // Zero because no file descriptors are written.
    override fun describeContents(): Int = 0

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android looks
    // up to rebuild the unit.
    companion object CREATOR : Parcelable.Creator<UnitResponseModel> {
        override fun createFromParcel(parcel: Parcel): UnitResponseModel = UnitResponseModel(parcel)

        /**
         * Used when an array of units is read from a parcel; the slots start as null.
         */
        override fun newArray(size: Int): Array<UnitResponseModel?> = arrayOfNulls(size)
    }
}
