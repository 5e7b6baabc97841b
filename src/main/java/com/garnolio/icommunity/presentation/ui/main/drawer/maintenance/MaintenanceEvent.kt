package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

/** What the maintenance screen asks its view model to do. */
sealed class MaintenanceEvent {
    /** Loads the selected unit. */
    object Show : MaintenanceEvent()

    /** Loads the selected unit's maintenance bills. */
    object Hide : MaintenanceEvent()

    /** Pays the selected bill. */
    object Pay : MaintenanceEvent()
}
