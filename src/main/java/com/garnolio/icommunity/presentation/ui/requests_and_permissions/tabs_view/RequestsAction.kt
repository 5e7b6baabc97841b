package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view

/** What the requests & permissions tabs ask their view model for. */
sealed class RequestsAction {
    /** Loads the request categories of the listing tab. */
    object ListRequests : RequestsAction()

    /** Loads the selected unit (its delivery status and financial block). */
    object ListUnits : RequestsAction()

    /** Loads the next page of the open (in progress) requests. */
    object OpenTab : RequestsAction()

    /** Loads the next page of the closed (history) requests. */
    object ClosedTab : RequestsAction()
}
