package com.garnolio.icommunity.network.request.authentication

import com.google.gson.annotations.SerializedName

/**
 * The body of the refresh-token and revoke-token calls.
 */
data class RefreshTokenRequestModel(
    @SerializedName("device_token")
    var device_token: String? = null,
    @SerializedName("refresh_token")
    var refreshToken: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("client_id")
    var client_id: String? = null,
    @SerializedName("client_secret")
    var client_secret: String? = null,
    @SerializedName("grant_type")
    var grant_type: String? = null,
    @SerializedName("community_id")
    var community_id: String? = null,
    @SerializedName("community_name")
    var community_name: String? = null
)
