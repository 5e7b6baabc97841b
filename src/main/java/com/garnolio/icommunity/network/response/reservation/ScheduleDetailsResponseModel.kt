package com.garnolio.icommunity.network.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * The details of one reservation.
 */
data class ScheduleDetailsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ReservationResponseModel? = null
)
