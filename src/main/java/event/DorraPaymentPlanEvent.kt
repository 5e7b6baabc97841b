package event

/** What the Dorra payment plan screen asks for: the selected unit, then its cheque plan. */
sealed class DorraPaymentPlanEvent {
    /**
     * Objects, so each case is one shared instance and carries nothing.
     */
    object ListingUnits : DorraPaymentPlanEvent()
    object GetDorraPaymentPlan : DorraPaymentPlanEvent()
}
