package com.garnolio.icommunity.network.response.notifications

import com.google.gson.annotations.SerializedName

/**
 * A page of the member's notifications.
 */
data class NotificationsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("max_capacity")
    var max_capacity: String? = null,
    @SerializedName("notifications")
    var notificationModelResponseModels: ArrayList<NotificationItemResponseModel?>? = null
)
