package com.garnolio.icommunity.utils

/** The two invoice lists of the bills screen: invoices still due and invoices already paid. */
enum class InvoiceType {
    /**
     * Two lists only: DUE has ordinal 0 and PAID has ordinal 1.
     */
    DUE,
    PAID,
}
