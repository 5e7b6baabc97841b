package com.garnolio.icommunity.network.response.payment_plan

import com.google.gson.annotations.SerializedName

/**
 * The installments of a unit's property payment plan or of its maintenance fund plan.
 */
data class PropertyMaintenancePaymentPlanResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<InstallmentResponseModel>? = null
)

/**
 * One installment; due_date is "yyyy-MM-dd", amounts are in pounds, paid_flag is "Y" once paid.
 */
data class InstallmentResponseModel(
    @SerializedName("installment_number")
    var installmentNumber: String? = null,
    @SerializedName("due_date")
    var dueDate: String? = null,
    @SerializedName("installment_amount")
    var installmentAmount: Double? = null,
    @SerializedName("maintenance_installment_amount")
    var maintenanceInstallmentAmount: Double? = null,
    @SerializedName("remaining_amount")
    var remainingAmount: Double? = null,
    @SerializedName("paid_flag")
    var paidFlag: String? = null
)
