package com.garnolio.icommunity.network.response.discover

import com.google.gson.annotations.SerializedName

/**
 * The details of one business listing.
 */
data class ZalvoTecDetailsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ZalvoTecItemResponseModel? = null
)
