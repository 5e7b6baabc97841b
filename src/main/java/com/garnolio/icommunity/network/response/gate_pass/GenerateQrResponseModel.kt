/*
 * Carries one gate pass under the data key, next to the server's message.
 */
package com.garnolio.icommunity.network.response.gate_pass

import com.google.gson.annotations.SerializedName

data class GenerateQrResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: GatePassResponseModel? = null
)
