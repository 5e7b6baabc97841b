package event

/** What the maintenance fund plan screen asks for: its plan. */
sealed class BelreTraPlanEvent {
    /**
     * The only case, so a when over this class has just this branch.
     */
    object GetPaymentPlan : BelreTraPlanEvent()
}
