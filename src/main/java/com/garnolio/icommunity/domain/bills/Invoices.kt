package com.garnolio.icommunity.domain.bills

/**
 * The invoices of one unit, due or paid.
 */
data class Invoices(
    var invoices: ArrayList<Invoice>? = null
)
