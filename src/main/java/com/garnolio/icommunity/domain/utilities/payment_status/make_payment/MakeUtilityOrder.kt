package com.garnolio.icommunity.domain.utilities.payment_status.make_payment

import com.garnolio.icommunity.domain.utilities.payment_status.PaymentOrder

/**
 * A new payment order with its checkout page.
 */
data class MakeUtilityOrder(
    var checkoutData: CheckoutData? = null,
    var paymentOrder: PaymentOrder? = null
)
