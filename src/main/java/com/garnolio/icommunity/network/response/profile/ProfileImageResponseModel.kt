package com.garnolio.icommunity.network.response.profile

import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The profile picture of a user, in its stored sizes.
 */
data class ProfileImageResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("images")
    var imagesObjects: ImagesObjectResponseModel? = null
)
