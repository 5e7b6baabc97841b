/*
 * One gate pass, nesting its invitee and inviter models; the list and QR responses in this package
 * both carry it.
 */
package com.garnolio.icommunity.network.response.gate_pass

import com.google.gson.annotations.SerializedName

/**
 * Most property names copy the JSON keys as they are, while invitation_used, maximum_use and
 * qr_code map to camel-case names; maximumUse arrives as a string, and any absent field stays
 * null.
 */
data class GatePassResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("end_date")
    var end_date: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("unit_id")
    var unit_id: String? = null,
    @SerializedName("unit_name")
    var unit_name: String? = null,
    @SerializedName("user_type")
    var user_type: String? = null,
    @SerializedName("__v")
    var __v: Int? = null,
    @SerializedName("comm_id")
    var comm_id: String? = null,
    @SerializedName("img_deleted")
    var img_deleted: Int? = null,
    @SerializedName("invitation_used")
    var isInvitationUsed: Int? = null,
    @SerializedName("maximum_use")
    var maximumUse: String? = null,
    @SerializedName("qr_url")
    var qr_url: String? = null,
    @SerializedName("qr_code")
    var qrCode: String? = null,
    @SerializedName("invitee")
    var invitee: InviteeResponseModel? = null,
    @SerializedName("inviter")
    var inviter: InviterResponseModel? = null
)
