/*
 * One entry of the pass type list.
 */
package com.garnolio.icommunity.network.response.gate_pass

import com.google.gson.annotations.SerializedName

/**
 * allowance and days arrive as nullable Ints; name_ar is the Arabic form of name.
 */
data class PassTypeItemResponseModel(
    @SerializedName("_id")
    var _id: String? = null,
    @SerializedName("allowance")
    var allowance: Int? = null,
    @SerializedName("days")
    var days: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("name_ar")
    var name_ar: String? = null
)
