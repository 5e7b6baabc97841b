/*
 * Wraps the server's message and the list of beach pass records found under the key "invites".
 */
package com.garnolio.icommunity.network.response.beach_pass

import com.google.gson.annotations.SerializedName

data class BeachPassesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("invites")
    var invites: ArrayList<BeachPassResponseModel>? = null
)
