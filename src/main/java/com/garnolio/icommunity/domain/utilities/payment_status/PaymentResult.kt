package com.garnolio.icommunity.domain.utilities.payment_status

/**
 * The result part of a payment status answer.
 */
data class PaymentResult(
    var paymentOrder: PaymentOrder? = null
)
