package com.garnolio.icommunity.domain.utilities.payment_status.make_payment

/**
 * Where the checkout page of a new payment order is posted.
 */
data class CheckoutData(
    var postUrl: String? = null
)
