/*
 * Carries the server's message and, under the key "data", the one beach pass record returned.
 */
package com.garnolio.icommunity.network.response.beach_pass

import com.google.gson.annotations.SerializedName

data class GenerateBeachQrResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: BeachPassResponseModel? = null
)
