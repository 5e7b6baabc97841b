package com.garnolio.icommunity.network.response.community_info

import com.google.gson.annotations.SerializedName

/**
 * The answer of a community information request: the page to show.
 */
data class CommunityInfoResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("content")
    var content: CommunityInfoContentResponseModel? = null
)

/**
 * One community information page; template_url is the address of its web page.
 */
data class CommunityInfoContentResponseModel(
    @SerializedName("template_url")
    var templateUrl: String? = null
)
