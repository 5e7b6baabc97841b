/*
 * The invited guest's name and pass details, nested inside gate passes and gate notifications.
 */
package com.garnolio.icommunity.network.response.gate_pass

import com.google.gson.annotations.SerializedName

/**
 * pass_type_ar is the Arabic form of pass_type; pass_days and start_date arrive as strings.
 */
data class InviteeResponseModel(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("pass_days")
    var pass_days: String? = null,
    @SerializedName("pass_type")
    var pass_type: String? = null,
    @SerializedName("pass_type_ar")
    var pass_type_ar: String? = null,
    @SerializedName("start_date")
    var start_date: String? = null,
    @SerializedName("remarks")
    var remarks: String? = null
)
