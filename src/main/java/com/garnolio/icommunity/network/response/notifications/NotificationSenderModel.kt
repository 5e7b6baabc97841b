package com.garnolio.icommunity.network.response.notifications

import com.google.gson.annotations.SerializedName

/**
 * Who caused a notification.
 */
data class NotificationSenderModel(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("name")
    var name: String? = null
)
