package com.garnolio.icommunity.network.response.common

import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.management.UnitUserResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The answer of calls that report a status: the message ("success" when done) and, for some calls, the member, user and communities concerned.
 */
data class StatusResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("member")
    var member: MemberItemResponseModel? = null,
    @SerializedName("user")
    var user: UnitUserResponseModel? = null,
    @SerializedName("communities")
    var communityItems: ArrayList<CommunityItemResponseModel>? = null,
    @SerializedName("time")
    var time: String? = null,
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("current_status")
    var currentStatus: String? = null,
    @SerializedName("member_type")
    var memberType: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("api_action")
    var apiAction: String? = null
) : BaseResponse()
