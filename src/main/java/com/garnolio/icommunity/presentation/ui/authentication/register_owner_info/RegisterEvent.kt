package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

/**
 * What a register screen asks its view model to do: load the community details, or send the
 * registration.
 */
sealed class RegisterEvent {
    /**
     * Objects rather than classes: no event carries data, so a single instance of each is enough.
     */
    object FetchCommunityDetails : RegisterEvent()
    object SendRegisterRequest : RegisterEvent()
}
