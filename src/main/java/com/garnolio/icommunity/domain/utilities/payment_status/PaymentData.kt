package com.garnolio.icommunity.domain.utilities.payment_status

/**
 * The status of one online payment.
 */
data class PaymentData(
    var paymentResult: PaymentResult? = null
)
