package com.garnolio.icommunity.domain.utilities.pre_paid

/**
 * One top-up of a prepaid meter. Values are kept as the text the server sends.
 */
data class PreBill(
    var paymentId: String? = null,
    var paymentTimestamp: String? = null,
    var paymentType: String? = null,
    var paymentChannel: String? = null,
    var transactionAmount: String? = null,
    var balanceAfter: String? = null
)
