package event

/**
 * What the new gate pass form asks its view model for: a unit was picked, the start date picker is
 * wanted (after the server's time check), or the pass is to be created.
 */
sealed class FocusManager {
    /**
     * The same three cases as BeachPassEvent, here for the gate pass form.
     */
    object UnitSelected : FocusManager()
    object ShowDatePicker : FocusManager()
    object CreateGatePass : FocusManager()
}
