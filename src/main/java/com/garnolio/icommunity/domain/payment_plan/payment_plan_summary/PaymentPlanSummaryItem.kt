package com.garnolio.icommunity.domain.payment_plan.payment_plan_summary

/**
 * The totals of a unit's payment plan. The progress values are the paid share of the property
 * price and of the maintenance fund, as fractions for the progress bars.
 */
data class PaymentPlanSummaryItem(
    var totalInstallmentAmt: String? = null,
    var totalInstallmentPaid: String? = null,
    var progressPropertyPaidAmount: Float = 0f,
    var totalMaintenanceAmount: String? = null,
    var totalPaidMaintenanceAmt: String? = null,
    var progressMaintenancePaidAmount: Float = 0f,
    var latePaymentFeesAmount: String? = null,
    var latePaymentFeesDate: String? = null,
    var expectedHoDate: String? = null
)
