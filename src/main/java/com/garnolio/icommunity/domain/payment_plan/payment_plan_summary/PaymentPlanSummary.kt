package com.garnolio.icommunity.domain.payment_plan.payment_plan_summary

/**
 * The payment plan summary of a unit; the first item is the one shown.
 */
data class PaymentPlanSummary(
    var data: ArrayList<PaymentPlanSummaryItem> = arrayListOf()
)
