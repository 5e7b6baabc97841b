package com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan

/**
 * The cheques of a unit's payment plan.
 */
data class DorraPaymentPlan(
    var data: ArrayList<Cheque>? = null
)
