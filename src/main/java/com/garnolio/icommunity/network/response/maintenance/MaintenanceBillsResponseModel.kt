package com.garnolio.icommunity.network.response.maintenance

import com.google.gson.annotations.SerializedName

/**
 * The maintenance bills of a unit, one per year.
 */
data class MaintenanceBillsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<MaintenanceBillResponseModel>? = null
)

/**
 * One maintenance bill; the _ar amounts are the texts shown in Arabic.
 */
data class MaintenanceBillResponseModel(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("year")
    var year: String? = null,
    @SerializedName("customer_trx_id")
    var customerTrxId: String? = null,
    @SerializedName("total_due_amount_ar")
    var totalDueAmountAr: String? = null,
    @SerializedName("total_remaining_amount")
    var totalRemainingAmount: String? = null,
    @SerializedName("total_remaining_amount_ar")
    var totalRemainingAmountAr: String? = null,
    @SerializedName("total_customer_due_amount_ar")
    var totalCustomerDueAmtAr: String? = null
)
