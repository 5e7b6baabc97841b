package event

/**
 * What the new beach pass form asks its view model for: a unit was picked, the date picker is
 * wanted (after the server's time check), or the pass is to be created.
 */
sealed class BeachPassEvent {
    /**
     * Carries no data: the chosen unit and dates are not in the event.
     */
    object UnitSelected : BeachPassEvent()
    object OpenDatePicker : BeachPassEvent()
    object CreatePass : BeachPassEvent()
}
