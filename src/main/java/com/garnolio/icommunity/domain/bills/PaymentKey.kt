package com.garnolio.icommunity.domain.bills

/**
 * The payment key answer: iframe is the address of the payment page to open.
 */
data class PaymentKey(
    var iframe: String? = null
)
