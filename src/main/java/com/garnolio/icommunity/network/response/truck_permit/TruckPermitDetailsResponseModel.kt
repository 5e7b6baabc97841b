package com.garnolio.icommunity.network.response.truck_permit

import com.google.gson.annotations.SerializedName

/**
 * The details of one truck permit.
 */
data class TruckPermitDetailsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: TruckPermitItemResponseModel? = null
)
