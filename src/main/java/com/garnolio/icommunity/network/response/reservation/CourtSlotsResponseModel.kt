package com.garnolio.icommunity.network.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * The time slots of a court on one day.
 */
data class CourtSlotsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<CourtSlotResponseModel>? = null
)

/**
 * One time slot; start_time is "HH:mm", duration is in minutes.
 */
data class CourtSlotResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("start_time")
    var startTime: String? = null,
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("cost")
    var cost: String? = null,
    @SerializedName("available")
    var available: Boolean? = null
)
