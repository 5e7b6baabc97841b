package com.garnolio.icommunity.network.response.public_area

import com.google.gson.annotations.SerializedName

/**
 * The public area page of the app: the address to open and its flag.
 */
data class GeneralPublicAreaResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: GeneralPublicAreaItemResponseModel? = null
)

/**
 * flag is a nullable Int, so a missing key leaves it null, not 0. url may be null as well.
 */
data class GeneralPublicAreaItemResponseModel(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("flag")
    var flag: Int? = null
)
