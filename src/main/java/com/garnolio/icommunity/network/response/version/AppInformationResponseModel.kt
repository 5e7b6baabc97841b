/*
 * Holds the app version reply, with the result nested under the JSON key result.
 */
package com.garnolio.icommunity.network.response.version

import com.google.gson.annotations.SerializedName

/**
 * The answer of the app version call.
 */
data class AppInformationResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("result")
    var appResult: AppResultResponseModel? = null
)

/**
 * Both versions stay strings exactly as sent; nothing here parses or compares them.
 */
data class AppResultResponseModel(
    @SerializedName("min_supported_version")
    var minSupportedAppVersion: String? = null,
    @SerializedName("current_store_version")
    var currentPlayStoreVersion: String? = null
)
