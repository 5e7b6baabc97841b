package com.garnolio.icommunity.presentation.ui.identity_badge

/**
 * What the identity badge screens ask [MivoDorViewModel.onTriggerEvent] to do: [Hide] loads the
 * badge list, [UnitBadgeTarget] refreshes the badge of one unit.
 */
sealed class MivoDorEvent {
    object Hide : MivoDorEvent()

    /**
     * Carries no unit, so the unit to refresh comes from state outside the event.
     */
    object UnitBadgeTarget : MivoDorEvent()
}
