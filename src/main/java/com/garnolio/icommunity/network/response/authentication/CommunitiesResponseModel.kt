/*
 * Parses the community list answer: a message and a list of CommunityResponseModel entries, each
 * mixing the member's link to a community (member id, status, verified) with the community's own
 * names.
 */
package com.garnolio.icommunity.network.response.authentication

import com.google.gson.annotations.SerializedName

data class CommunitiesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("communities")
    var communities: ArrayList<CommunityResponseModel>? = null
)

/**
 * Every field is nullable with a null default, so a key missing from the answer stays null;
 * terms_flag is read as a number, not text.
 */
data class CommunityResponseModel(
    @SerializedName("community_id")
    var community_id: String? = null,
    @SerializedName("member_id")
    var member_id: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("community_name")
    var community_name: String? = null,
    @SerializedName("verified")
    var verified: Boolean? = null,
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("name_ar")
    var name_ar: String? = null,
    @SerializedName("terms_flag")
    var terms_flag: Int? = null,
    @SerializedName("emaar_community_name")
    var emaar_community_name: String? = null
)
