package com.garnolio.icommunity.network.response.notifications

import com.google.gson.annotations.SerializedName

/**
 * One notification as the server sends it.
 */
data class NotificationItemDetailsModel(
    @SerializedName("notification")
    var notification: String? = null,
    @SerializedName("index")
    var index: Int? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("n_type")
    var n_type: String? = null,
    @SerializedName("seen")
    var seen: Boolean? = null,
    @SerializedName("post_id")
    var post_id: String? = null,
    @SerializedName("_id")
    var notificationItemId: String? = null,
    @SerializedName("sender")
    var sender: NotificationSenderModel? = null,
    @SerializedName("comm_id")
    var communityId: String? = null,
    @SerializedName("comm_name")
    var comm_name: String? = null,
    @SerializedName("offers")
    var offers: Boolean? = null,
    @SerializedName("messages")
    var messages: Boolean? = null,
    @SerializedName("my_going_event_reply")
    var myGoingEventReply: Boolean? = null,
    @SerializedName("recommendation")
    var recommendation: Boolean? = null,
    @SerializedName("classified")
    var classified: Boolean? = null,
    @SerializedName("discussion")
    var discussion: Boolean? = null,
    @SerializedName("ts")
    var ts: String? = null
)
