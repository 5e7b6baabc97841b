package com.garnolio.icommunity.domain.utilities.payment_status

/**
 * The payment status answer.
 */
data class Payment(
    var paymentData: PaymentData? = null
)
