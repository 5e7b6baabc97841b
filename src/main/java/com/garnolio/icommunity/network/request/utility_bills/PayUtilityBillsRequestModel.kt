/*
 * Request body for paying a utility bill, serialized by Gson, with every value, including the
 * amount, sent as a nullable string.
 */
package com.garnolio.icommunity.network.request.utility_bills

import com.google.gson.annotations.SerializedName

/**
 * The property names differ from the JSON keys: utility_id is written as id, unit_no as unit_name,
 * and utility_subscription_id as unit_id.
 */
data class PayUtilityBillsRequestModel(
    @SerializedName("id")
    var utility_id: String? = null,
    @SerializedName("unit_name")
    var unit_no: String? = null,
    @SerializedName("unit_id")
    var utility_subscription_id: String? = null,
    @SerializedName("unit_external_id")
    var unit_external_id: String? = null,
    @SerializedName("amount")
    var amount: String? = null
)
