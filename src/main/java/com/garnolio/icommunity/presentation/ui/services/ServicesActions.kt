package com.garnolio.icommunity.presentation.ui.services

/**
 * What the services screens ask their view model for: load the vendor's sub-services, save the
 * unit's location, or submit the order.
 */
sealed class ServicesActions {
    /**
     * These are objects, so each action compares by identity and carries no data.
     */
    object SubServices : ServicesActions()
    object ServiceAction : ServicesActions()
    object OrderSubmission : ServicesActions()
}
