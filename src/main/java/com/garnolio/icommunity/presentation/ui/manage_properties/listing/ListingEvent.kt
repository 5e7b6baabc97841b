package com.garnolio.icommunity.presentation.ui.manage_properties.listing

/**
 * What the add-community screens ask their view models for: load the districts or the Emaar
 * communities, send the add-community request, or reload the profile after it.
 */
sealed class ListingEvent {
    /**
     * Each event is a data-free singleton, so comparing by identity is enough to tell them apart.
     */
    object ListingEventInit : ListingEvent()
    object ListingEventLoad : ListingEvent()
    object Show : ListingEvent()
    object Refresh : ListingEvent()
}
