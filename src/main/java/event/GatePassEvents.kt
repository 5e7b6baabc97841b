package event

/** What the gate passes screen asks for: the list of passes, or deleting the selected one. */
sealed class GatePassEvents {
    object Load : GatePassEvents()
    /**
     * Carries no pass: the pass to delete is not part of the event.
     */
    object Delete : GatePassEvents()
}
