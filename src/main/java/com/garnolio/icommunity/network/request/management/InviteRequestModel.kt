package com.garnolio.icommunity.network.request.management

import com.google.gson.annotations.SerializedName

/**
 * The body of the invite calls (household member, tenant, gate pass, beach pass, gate
 * notification) and of the calls on an invite (extend, remove, accept). Each call fills only its
 * own fields; Gson leaves the null ones out. Dates are "yyyy-MM-dd".
 */
data class InviteRequestModel(
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("unit_name")
    var unit_name: String? = null,
    @SerializedName("unit_id")
    var unit_id: String? = null,
    @SerializedName("unit_external_id")
    var unitExternalId: String? = null,
    @SerializedName("community_name")
    var community_name: String? = null,
    @SerializedName("community_id")
    var community_id: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("member_id")
    var member_id: String? = null,
    @SerializedName("start_date")
    var start_date: String? = null,
    @SerializedName("end_date")
    var end_date: String? = null,
    @SerializedName("day")
    var day: String? = null,
    @SerializedName("pass_type")
    var pass_type: String? = null,
    @SerializedName("remarks")
    var remarks: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("device_token")
    var device_token: String? = null
)
