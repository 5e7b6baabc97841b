/*
 * Parses the districts answer: the JSON key cities holds the list of districts, each with an id, a
 * name and its communities, read as CommunityResponseModel entries.
 */
package com.garnolio.icommunity.network.response.authentication

import com.google.gson.annotations.SerializedName

data class DistrictsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("cities")
    var cities: ArrayList<DistrictResponseModel>? = null
)

data class DistrictResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("communities")
    var communities: ArrayList<CommunityResponseModel>? = null
)
