/*
 * Wraps a server message and the gate notifications list.
 */
package com.garnolio.icommunity.network.response.gate_notifications

import com.google.gson.annotations.SerializedName

/**
 * The list is read from the JSON key invites.
 */
data class GateNotificationsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("invites")
    var invites: ArrayList<GateNotificationResponseModel>? = null
)
