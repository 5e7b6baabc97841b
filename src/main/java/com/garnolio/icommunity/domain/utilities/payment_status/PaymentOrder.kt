package com.garnolio.icommunity.domain.utilities.payment_status

/**
 * The order of an online payment. status is the name of a payment status (for example SUCCESS).
 */
data class PaymentOrder(
    var id: String? = null,
    var status: String? = null,
    var errorCode: String? = null,
    var errorMessage: String? = null
)
