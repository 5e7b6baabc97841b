package com.garnolio.icommunity.network.request.maintenance

import com.google.gson.annotations.SerializedName

/**
 * The body of the pay-maintenance-bill call. amount is a plain decimal string.
 */
data class PayMaintenanceBillsRequestModel(
    @SerializedName("customer_trx_id")
    var customerTrxId: String? = null,
    @SerializedName("bill_ref")
    var billRef: String? = null,
    @SerializedName("account_id")
    var accountId: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("building_id")
    var buildingId: String? = null,
    @SerializedName("year")
    var year: String? = null
)
