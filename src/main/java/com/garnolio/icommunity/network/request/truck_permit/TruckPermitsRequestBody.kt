/*
 * Holds the fields of a truck permit request that Gson turns into JSON, mapping the camelCase
 * properties to snake_case keys.
 */
package com.garnolio.icommunity.network.request.truck_permit

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String that defaults to null, so dates and ids travel as text and
 * callers set only the values they have.
 */
data class TruckPermitsRequestBody(

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("start_date")
    var startDate: String? = null,

    @SerializedName("end_date")
    var endDate: String? = null,

    @SerializedName("supplier")
    var supplier: String? = null,

    @SerializedName("unit_id")
    var unitId: String? = null,

    @SerializedName("unit_name")
    var unitName: String? = null
)
