/*
 * One user linked to a unit, as Gson reads it from the unit users response.
 */
package com.garnolio.icommunity.network.response.management

import com.google.gson.annotations.SerializedName

/**
 * Both id (from _id) and userId (from user_id) are kept; the lowercase keys firstname and lastname
 * map to camel-case names. Rent dates and coordinates arrive as strings, warranty as a nullable
 * Boolean, and any absent field stays null.
 */
data class UnitUserResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("firstname")
    var firstName: String? = null,
    @SerializedName("lastname")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("user_type")
    var userType: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("rent_start_date")
    var rentStartDate: String? = null,
    @SerializedName("rent_end_date")
    var rentEndDate: String? = null,
    @SerializedName("warranty")
    var warranty: Boolean? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null
)
