package com.garnolio.icommunity.utils

/** The two tabs of a payment plan; [value] is the tab index the plan lists are shown under. */
enum class PaymentPlanTypes(val value: Int) {
    /**
     * value equals the ordinal (PENDING 0, HISTORY 1), so either gives the tab index.
     */
    PENDING(0),
    HISTORY(1),
}
