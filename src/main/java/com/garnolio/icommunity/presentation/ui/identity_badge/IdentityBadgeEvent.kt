package com.garnolio.icommunity.presentation.ui.identity_badge

/**
 * What the identity badge screens ask [IdentityBadgeViewModel.onTriggerEvent] to do: [Hide] loads the
 * badge list, [UnitBadgeTarget] refreshes the badge of one unit.
 */
sealed class IdentityBadgeEvent {
    object Hide : IdentityBadgeEvent()

    /**
     * Needs a badgeId passed along with it to onTriggerEvent.
     */
    object UnitBadgeTarget : IdentityBadgeEvent()
}
