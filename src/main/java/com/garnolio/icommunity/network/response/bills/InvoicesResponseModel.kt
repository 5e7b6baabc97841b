package com.garnolio.icommunity.network.response.bills

import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The due or paid invoices of a unit.
 */
data class InvoicesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("invoices")
    var invoices: ArrayList<InvoiceResponseModel>? = null
)

/**
 * One invoice; due_date is "yyyy-MM-dd", amounts are in pounds.
 */
data class InvoiceResponseModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("due_date")
    var dueDate: String? = null,
    @SerializedName("paid_date")
    var paidDate: String? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("remaining_amount")
    var remainingAmount: Double? = null,
    @SerializedName("allow_partial_payment")
    var allowPartialPayment: Boolean? = null,
    @SerializedName("property")
    var property: PropertyItemResponseModel? = null,
    @SerializedName("beneficiary_id")
    var beneficiaryId: String? = null
)
