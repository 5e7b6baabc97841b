package com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan

/**
 * One cheque of a unit's payment plan.
 */
data class Cheque(
    var bankDrownon: String? = null,
    var dueDateFormatted: String? = null,
    var value: String? = null,
    var currencyName: String? = null
)
