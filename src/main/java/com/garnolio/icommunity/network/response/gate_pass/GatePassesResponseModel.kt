/*
 * Wraps a server message and a list of gate passes.
 */
package com.garnolio.icommunity.network.response.gate_pass

import com.google.gson.annotations.SerializedName

/**
 * The list comes from the invites key.
 */
data class GatePassesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("invites")
    var invites: ArrayList<GatePassResponseModel>? = null
)
