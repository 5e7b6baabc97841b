package com.garnolio.icommunity.network.response.notifications

import com.google.gson.annotations.SerializedName

/**
 * One entry of the notifications page.
 */
data class NotificationItemResponseModel(
    @SerializedName("notification")
    var notification: NotificationItemDetailsModel? = null
)
