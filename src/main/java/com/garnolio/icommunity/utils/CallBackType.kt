package com.garnolio.icommunity.utils

/** How a payment page came back: paid, or failed or left. */
enum class CallBackType {
    /**
     * Two outcomes only; there is no pending or unknown state to map to.
     */
    SUCCESS,
    FAIL,
}
