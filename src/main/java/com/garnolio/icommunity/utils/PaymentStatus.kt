package com.garnolio.icommunity.utils

/** The status of a card payment order, as the payment gateway names it. */
enum class PaymentStatus {
    /**
     * Two statuses only; any other status text has no constant here.
     */
    SUCCESS,
    FAILED,
}
