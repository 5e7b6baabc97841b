package com.garnolio.icommunity.presentation.ui.manage_users.delegates

/**
 * What the gate-invitation setting asks its view model for: load the profile images of the
 * unit's users (Show), load the unit's users (Hide), or change a user's delegate flag (Update).
 */
sealed class DelegateEvents {
    /**
     * Data-free singletons, so any two references to one event are the same instance.
     */
    object Show : DelegateEvents()
    object Hide : DelegateEvents()
    object Update : DelegateEvents()
}
