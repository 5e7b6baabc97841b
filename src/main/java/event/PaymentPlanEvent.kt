package event

/**
 * What the payment plan screens ask their view models for: the property plan's first load, a unit
 * picked in a unit selector, listing the selected unit, and loading the plan summary.
 */
sealed class PaymentPlanEvent {
    /**
     * Initial is used only by the property plan; the other cases are shared by several plan
     * screens.
     */
    object Initial : PaymentPlanEvent()
    object UnitSelected : PaymentPlanEvent()
    object ListUnits : PaymentPlanEvent()
    object LoadSummary : PaymentPlanEvent()
}
