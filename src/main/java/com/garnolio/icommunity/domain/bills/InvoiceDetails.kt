package com.garnolio.icommunity.domain.bills

/**
 * The details answer of one invoice.
 */
data class InvoiceDetails(
    var invoice: Invoice? = null
)
