package com.garnolio.icommunity.network.response

import com.google.gson.annotations.SerializedName

/**
 * The body of an error answer.
 */
data class ErrorResponse(
    @SerializedName("message")
    var message: String? = null
)
