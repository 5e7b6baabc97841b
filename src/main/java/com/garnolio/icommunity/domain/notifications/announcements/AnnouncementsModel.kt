package com.garnolio.icommunity.domain.notifications.announcements


/**
 * A page of announcements; maxCapacity is "true" while more pages can be loaded.
 */
data class AnnouncementsModel(
    var message: String? = null,
    var maxCapacity: String? = null,
    var announcements: ArrayList<AnnouncementsItemDetails>? = null
)
