package com.garnolio.icommunity.network.request.authentication

import com.google.gson.annotations.SerializedName

/**
 * The body of the invite-family-member call: the member's name and contact, and the inviting
 * owner's unit and community. Gson leaves the null fields out.
 */
data class InviteSecondaryMemberRequestModel(
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("unit_name")
    var unit_name: String? = null,
    @SerializedName("unit_id")
    var unit_id: String? = null,
    @SerializedName("community_name")
    var community_name: String? = null,
    @SerializedName("community_id")
    var community_id: String? = null
)
