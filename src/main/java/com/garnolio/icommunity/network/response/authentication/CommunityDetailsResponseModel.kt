/*
 * Parses the community details answer, whose content carries the template and terms links and the
 * terms flag as a number.
 */
package com.garnolio.icommunity.network.response.authentication

import com.google.gson.annotations.SerializedName

data class CommunityDetailsResponseModel(
    @SerializedName("content")
    var content: CommunityInformationResponseModel? = null
)

data class CommunityInformationResponseModel(
    @SerializedName("template_url")
    var templateUrl: String? = null,
    @SerializedName("terms_url")
    var termsURL: String? = null,
    @SerializedName("terms_flag")
    var termsFlag: Int? = null
)
