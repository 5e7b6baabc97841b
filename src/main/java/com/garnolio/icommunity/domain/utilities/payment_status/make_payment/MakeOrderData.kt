package com.garnolio.icommunity.domain.utilities.payment_status.make_payment

/**
 * The answer of a make-payment call.
 */
data class MakeOrderData(
    var data: MakeUtilityOrder? = null
)
