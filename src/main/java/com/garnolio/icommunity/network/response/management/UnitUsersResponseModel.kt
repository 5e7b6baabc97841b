/*
 * Wraps a message and a unit's users.
 */
package com.garnolio.icommunity.network.response.management

import com.google.gson.annotations.SerializedName

/**
 * A missing users key leaves an empty list, not null.
 */
data class UnitUsersResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("users")
    var unitUser: ArrayList<UnitUserResponseModel> = ArrayList()
)
