package com.garnolio.icommunity.presentation.ui.manage_properties.listing

/** What the manage-properties listing asks its view model for: reload the member's profile. */
sealed class ManagePropertiesEvents {
    /**
     * A singleton with no data; every trigger sends the same instance.
     */
    object ManagePropertiesInitEvent : ManagePropertiesEvents()
}
