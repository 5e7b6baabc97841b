/*
 * The pass owner's name, unit and email, nested inside a gate pass.
 */
package com.garnolio.icommunity.network.response.gate_pass

import com.google.gson.annotations.SerializedName

/**
 * Property names copy the JSON keys as they are.
 */
data class InviterResponseModel(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("unit_name")
    var unit_name: String? = null,
    @SerializedName("unit_id")
    var unit_id: String? = null,
    @SerializedName("email")
    var email: String? = null
)
