package event

/** What the profile screen asks its view model to do: load the profile, or upload a new picture. */
sealed class ProfileEvent {
    object GetProfile : ProfileEvent()
    /**
     * Carries no image: the picture to upload is not part of the event.
     */
    object UpdateProfilePicture : ProfileEvent()
}
