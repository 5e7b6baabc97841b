package com.garnolio.icommunity.domain.payment_plan.payment_plan_summary

/**
 * The totals of a unit's payment plan. The progress values are the paid share of the property
 * price and of the maintenance fund, as fractions for the progress bars. The texts start empty
 * (not null): the summary screen shows them before the first answer.
 */
data class PaymentPlanSummaryItem(
    var totalInstallmentAmt: String? = "",
    var totalInstallmentPaid: String? = "",
    var progressPropertyPaidAmount: Float = 0f,
    var totalMaintenanceAmount: String? = "",
    var totalPaidMaintenanceAmt: String? = "",
    var progressMaintenancePaidAmount: Float = 0f,
    var latePaymentFeesAmount: String? = "",
    var latePaymentFeesDate: String? = "",
    var expectedHoDate: String? = ""
)
