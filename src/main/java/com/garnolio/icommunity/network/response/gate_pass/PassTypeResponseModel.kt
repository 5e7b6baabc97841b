/*
 * Wraps a server message and the pass type list.
 */
package com.garnolio.icommunity.network.response.gate_pass

import com.google.gson.annotations.SerializedName

/**
 * The list comes from the pass_types key into passTypeItems.
 */
data class PassTypeResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("pass_types")
    var passTypeItems: ArrayList<PassTypeItemResponseModel>? = null
)
