package com.garnolio.icommunity.domain.social.notifications

/**
 * The member's latest notifications, read by the home screen for its unread badge.
 */
data class NotificationsHomeModel(
    var message: String? = null,
    var notificationModelDetailsResponseModels: ArrayList<NotificationsHomeDetailsModel?>? = null
)
