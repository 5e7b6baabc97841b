package com.garnolio.icommunity.presentation.ui.bills.details

/** What the bill details screen asks for: Hide loads the invoice, Show asks for a payment key. */
sealed class BillDetailsEvents {
    /**
     * Stateless events are singletons, so when can match them directly.
     */
    object Show : BillDetailsEvents()
    object Hide : BillDetailsEvents()
}
