/*
 * Gson reads the profile response into ProfileResponseModel, whose user field holds
 * ProfileUserResponseModel; that user nests the shared image, contact details and properties
 * models from the common package, and the community list uses the shared community model.
 */
package com.garnolio.icommunity.network.response.profile

import com.garnolio.icommunity.network.response.common.CommunityItemResponseModel
import com.garnolio.icommunity.network.response.common.ContactDetailsDataResponseModel
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.common.PropertiesDataResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile and the communities they belong to.
 */
data class ProfileResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("user")
    var user: ProfileUserResponseModel? = null,
    @SerializedName("communities")
    var communities: ArrayList<CommunityItemResponseModel>? = null
)

/**
 * The JSON keys first_name and last_name map to firstname and lastname. blockSocial is a nullable
 * Int and verified a nullable Boolean; dob arrives as a string, and any absent field stays null.
 */
data class ProfileUserResponseModel(
    @SerializedName("first_name") var firstname: String? = null,
    @SerializedName("last_name") var lastname: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("dob") var dob: String? = null,
    @SerializedName("comm_id") var communityId: String? = null,
    @SerializedName("verified") var verified: Boolean? = null,
    @SerializedName("block_social") var blockSocial: Int? = null,
    @SerializedName("images") var images: ImagesObjectResponseModel? = null,
    @SerializedName("contact_details") var contactDetails: ContactDetailsDataResponseModel? = null,
    @SerializedName("properties") var properties: PropertiesDataResponseModel? = null
)
