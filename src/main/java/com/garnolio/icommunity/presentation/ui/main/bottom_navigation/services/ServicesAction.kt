package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services

/**
 * What the services screens ask ServicesViewModel to do, and which tab a request row belongs to.
 */
sealed class ServicesAction {
    /** Loads the service catalogue of the listing tab. */
    object ListingServicesTabAction : ServicesAction()
    /**
     * These objects carry no data, so whatever a request needs must already be in the view model's
     * state. As singletons they compare by identity.
     */
    object ListingCategoriesAction : ServicesAction()

    /** Loads the services available to the selected unit. */
    object SelectUnitAction : ServicesAction()

    /** Loads the request opened from a notification. */
    object ServiceDetailsAction : ServicesAction()

    /** Loads the open and the closed requests tabs. */
    object OpenServicesTabAction : ServicesAction()
    object ClosedServicesTabAction : ServicesAction()

    /** Tabs of a request's order details. */
    object ActiveTabAction : ServicesAction()
    object InProgressTabAction : ServicesAction()
    object HistoryTabAction : ServicesAction()

    /** Posts the written comment on the open request. */
    object Hide : ServicesAction()
    object AddCommentAction : ServicesAction()
    object LoadMoreCommentsAction : ServicesAction()

    /** Cancels the open request. */
    object Show : ServicesAction()
    object CancelRequest : ServicesAction()

    /** Opens a closed request again. */
    object ReOpenRequestAction : ServicesAction()
    object ReOpenRequest : ServicesAction()

    /** Rates a finished request. */
    object RateRequestAction : ServicesAction()
    object SubmitRating : ServicesAction()
    object RatingSuccess : ServicesAction()
}
