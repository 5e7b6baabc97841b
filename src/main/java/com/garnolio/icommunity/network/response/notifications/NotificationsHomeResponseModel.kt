/*
 * Gson reads the home notifications response into three nested classes: the outer list, each
 * notification's details and its sender.
 */
package com.garnolio.icommunity.network.response.notifications

import com.google.gson.annotations.SerializedName

/**
 * The member's latest notifications, for the home screen's unread badge.
 */
data class NotificationsHomeResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("notifications")
    var notifications: ArrayList<NotificationsHomeDetailsResponseModel>? = null
)

/**
 * A shorter form of NotificationItemDetailsModel: here the notification id comes from the item_id
 * key rather than _id, and the sender uses its own model. The ts timestamp arrives as a string.
 */
data class NotificationsHomeDetailsResponseModel(
    @SerializedName("notification")
    var notification: String? = null,
    @SerializedName("n_type")
    var n_type: String? = null,
    @SerializedName("seen")
    var seen: Boolean? = null,
    @SerializedName("item_id")
    var notificationItemId: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("sender")
    var sender: NotificationSenderResponseModel? = null,
    @SerializedName("comm_id")
    var commId: String? = null,
    @SerializedName("comm_name")
    var comm_name: String? = null,
    @SerializedName("messages")
    var messages: Boolean? = null,
    @SerializedName("ts")
    var ts: String? = null
)

/**
 * Same fields and keys as NotificationSenderModel, kept as a separate class.
 */
data class NotificationSenderResponseModel(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("name")
    var name: String? = null
)
