/*
 * Describes one beach pass invite as Gson fills it from JSON. Each property is bound to the key
 * named in its SerializedName annotation, and a key missing from the response leaves the property
 * null. Its unit, invitee and inviter fields reuse models from the common and gate pass packages.
 * BeachPassResponseModel holds a list of these invites under the key "invites".
 */
package com.garnolio.icommunity.network.response.beach_pass

import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.garnolio.icommunity.network.response.gate_pass.InviteeResponseModel
import com.garnolio.icommunity.network.response.gate_pass.InviterResponseModel
import com.google.gson.annotations.SerializedName

data class BeachPassInvitesResponseModel(
    @SerializedName("unit")
    var unit: PropertyItemResponseModel? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("qr_code")
    var qrCode: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("invitee")
    var invitee: InviteeResponseModel? = null,
    @SerializedName("inviter")
    var inviter: InviterResponseModel? = null,
    @SerializedName("used")
    var isUsed: Boolean? = null,
    @SerializedName("max_invites")
    var maxInvites: Int? = null,
    @SerializedName("number_of_uses")
    var numberOfUses: Int? = null,
    @SerializedName("qr_url")
    var qrUrl: String? = null
)
