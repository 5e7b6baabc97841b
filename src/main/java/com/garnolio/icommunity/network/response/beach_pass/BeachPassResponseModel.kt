/*
 * Groups a unit's beach pass invites with the owner and unit they belong to, as Gson reads them
 * from the response. BeachPassesResponseModel lists these records, and
 * GenerateBeachQrResponseModel returns a single one under "data".
 */
package com.garnolio.icommunity.network.response.beach_pass

import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.garnolio.icommunity.network.response.services.OwnerItemResponseModel
import com.google.gson.annotations.SerializedName

data class BeachPassResponseModel(
    @SerializedName("invites")
    var beachPassInvites: ArrayList<BeachPassInvitesResponseModel>? = null,
    @SerializedName("__v")
    var _v: Int? = null,
    @SerializedName("comm_id")
    var commId: String? = null,
    @SerializedName("img_deleted")
    var imgDeleted: Int? = null,
    @SerializedName("owner")
    var owner: OwnerItemResponseModel? = null,
    @SerializedName("unit")
    var unit: PropertyItemResponseModel? = null
)
