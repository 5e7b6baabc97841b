package event

/** What the gate notifications screen asks for: the list of invites, or removing the selected one. */
sealed class GateNotificationsEvent {
    object GetInvites : GateNotificationsEvent()
    /**
     * Carries no invite: which one to remove is not part of the event.
     */
    object RemoveInvite : GateNotificationsEvent()
}
