package com.garnolio.icommunity.network.request.discover

import com.google.gson.annotations.SerializedName

/**
 * The body of the add/remove favourite call. flag is "add" or "remove".
 */
data class ZalvoTecFavoriteRequestModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("inside")
    var inside: Boolean? = null
)
