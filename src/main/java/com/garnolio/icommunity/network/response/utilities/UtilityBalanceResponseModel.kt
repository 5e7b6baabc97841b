package com.garnolio.icommunity.network.response.utilities

import com.google.gson.annotations.SerializedName

/**
 * The balances of the meters of a utility subscription.
 */
data class UtilityBalanceResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<BalanceResponseModel>? = null
)
