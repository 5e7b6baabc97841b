package com.garnolio.icommunity.network.request.reservation

import com.google.gson.annotations.SerializedName

/**
 * The body of the reservation call; slots is the JSON text of the chosen slots.
 */
data class PostReservationRequestBody(
    @SerializedName("court_id")
    var courtId: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("day")
    var day: String? = null,
    @SerializedName("slots")
    var slots: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("extra_details")
    var extraDetails: String? = null
)
