package com.garnolio.icommunity.network.response.bills

import com.google.gson.annotations.SerializedName

/**
 * The details of one invoice.
 */
data class InvoiceDetailsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("invoice")
    var invoice: InvoiceResponseModel? = null
)
