package com.garnolio.icommunity.presentation.ui.bills.listing

/** What the bills listing loads: Show the paid invoices, Hide (the default tab) the due ones. */
sealed class BillsListingEvent {
    /**
     * Stateless events are singletons, so when can match them directly.
     */
    object Show : BillsListingEvent()
    object Hide : BillsListingEvent()
}
