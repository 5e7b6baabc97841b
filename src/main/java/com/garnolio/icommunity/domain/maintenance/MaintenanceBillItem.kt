package com.garnolio.icommunity.domain.maintenance

/**
 * One maintenance bill of a unit. Amounts are kept as the text the server sends; a remaining
 * amount of "0" or one starting with '-' cannot be paid. type starts with "LPF" for late payment
 * fees.
 */
data class MaintenanceBillItem(
    var type: String = "",
    var year: String? = null,
    var customerTrxId: String? = null,
    var totalDueAmountAr: String? = null,
    var totalRemainingAmount: String? = null,
    var totalRemainingAmountAr: String? = null,
    var totalCustomerDueAmtAr: String? = null
)
