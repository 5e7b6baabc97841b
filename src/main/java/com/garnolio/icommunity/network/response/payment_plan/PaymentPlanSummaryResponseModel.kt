package com.garnolio.icommunity.network.response.payment_plan

import com.google.gson.annotations.SerializedName

/**
 * The totals of a unit's payment plan.
 */
data class PaymentPlanSummaryResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<PaymentPlanSummaryItemResponseModel>? = null
)

/**
 * One summary; amounts are in pounds and dates are "yyyy-MM-dd".
 */
data class PaymentPlanSummaryItemResponseModel(
    @SerializedName("total_installment_amount")
    var totalInstallmentAmount: Double? = null,
    @SerializedName("total_installment_paid")
    var totalInstallmentPaid: Double? = null,
    @SerializedName("total_maintenance_amount")
    var totalMaintenanceAmount: Double? = null,
    @SerializedName("total_paid_maintenance_amount")
    var totalPaidMaintenanceAmount: Double? = null,
    @SerializedName("late_payment_fees_amount")
    var latePaymentFeesAmount: Double? = null,
    @SerializedName("late_payment_fees_date")
    var latePaymentFeesDate: String? = null,
    @SerializedName("expected_handover_date")
    var expectedHandoverDate: String? = null
)
