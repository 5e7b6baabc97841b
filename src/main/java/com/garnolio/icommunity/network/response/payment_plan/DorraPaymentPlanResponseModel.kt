package com.garnolio.icommunity.network.response.payment_plan

import com.google.gson.annotations.SerializedName

/**
 * The cheques of a Dorra unit's payment plan.
 */
data class DorraPaymentPlanResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<ChequeResponseModel>? = null
)

/**
 * One cheque; due_date is "yyyy-MM-dd" and value is the amount.
 */
data class ChequeResponseModel(
    @SerializedName("bank_drawn_on")
    var bankDrawnOn: String? = null,
    @SerializedName("due_date")
    var dueDate: String? = null,
    @SerializedName("value")
    var value: Double? = null,
    @SerializedName("currency")
    var currency: String? = null
)
