package event

/** What the profile's manage-properties screen asks for: reload the profile, or change the default unit. */
sealed class ManagePropertiesEvent {
    object GetProfile : ManagePropertiesEvent()
    /**
     * Carries no unit: the new default unit is not part of the event.
     */
    object ChangeAddress : ManagePropertiesEvent()
}
