/*
 * One gate invitation of a unit, as Gson reads it, reusing the gate pass invitee model for the
 * guest.
 */
package com.garnolio.icommunity.network.response.gate_notifications

import com.garnolio.icommunity.network.response.gate_pass.InviteeResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The JSON key used maps to isUsed, an Int that stays 0 when the key is absent.
 */
data class GateNotificationResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("invitee")
    var invitee: InviteeResponseModel? = null,
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("used")
    var isUsed: Int = 0
)
