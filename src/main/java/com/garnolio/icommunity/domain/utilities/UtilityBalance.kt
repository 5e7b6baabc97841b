package com.garnolio.icommunity.domain.utilities

/**
 * The balances of a utility subscription.
 */
data class UtilityBalance(
    var data: List<Balance>? = null
)
