package com.garnolio.icommunity.domain.notifications


/**
 * A page of notifications; maxCapacity is "true" while more pages can be loaded.
 */
data class NotificationsModel(
    var message: String? = null,
    var code: String? = null,
    var maxCapacity: String? = null,
    var notificationModelResponseModels: ArrayList<NotificationItemModel>? = null
)
