package com.garnolio.icommunity.network.response.complaints

import com.google.gson.annotations.SerializedName

/**
 * One complaint with its comments.
 */
data class ComplaintDetailsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("post")
    var post: ComplaintResponseModel? = null
)
