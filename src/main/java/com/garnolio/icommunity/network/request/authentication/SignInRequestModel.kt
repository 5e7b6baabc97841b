package com.garnolio.icommunity.network.request.authentication

import com.google.gson.annotations.SerializedName

/**
 * The body of the login and forgot-password calls. Login sends the same trimmed text as username
 * and email.
 */
data class SignInRequestModel(
    @SerializedName("client_id")
    var client_id: String? = null,
    @SerializedName("client_secret")
    var client_secret: String? = null,
    @SerializedName("grant_type")
    var grant_type: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("os")
    var os: String? = null,
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("code_version")
    var code_version: String? = null,
    @SerializedName("channel_code")
    var channel_code: String? = null,
    @SerializedName("device_info")
    var device_info: String? = null,
    @SerializedName("device_name")
    var device_name: String? = null,
    @SerializedName("installation_id")
    var installation_id: String? = null,
    @SerializedName("app_version")
    var app_version: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("app_id")
    var app_id: String? = null
)
