package com.garnolio.icommunity.network.response.bills

import com.google.gson.annotations.SerializedName

/**
 * The answer of the payment key call: iframe is the address of the payment page.
 */
data class PaymentKeyResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("iframe")
    var iframe: String? = null
)
