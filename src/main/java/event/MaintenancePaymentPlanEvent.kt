package event

/** What the maintenance fund plan screen asks for: its plan. */
sealed class MaintenancePaymentPlanEvent {
    /**
     * A single object, because the request carries no parameters of its own.
     */
    object GetPaymentPlan : MaintenancePaymentPlanEvent()
}
