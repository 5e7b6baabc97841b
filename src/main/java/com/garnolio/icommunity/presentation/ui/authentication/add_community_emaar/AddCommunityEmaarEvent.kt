package com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar

/**
 * What the add-community screen asks its view model to do: load the Emaar communities, or check
 * the account's email.
 */
sealed class AddCommunityEmaarEvent {
    /**
     * Each event is an object because none carries data, and the sealed class lets a `when` over
     * them cover every case without an else branch.
     */
    object GetEmaarCommunities : AddCommunityEmaarEvent()
    /**
     * Reaching either event goes through the same view model entry point.
     */
    object CheckEmailEmaar : AddCommunityEmaarEvent()
}
