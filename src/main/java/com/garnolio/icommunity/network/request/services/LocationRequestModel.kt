package com.garnolio.icommunity.network.request.services

import com.google.gson.annotations.SerializedName

/**
 * The body of the set-unit-location call; coordinates are decimal degrees as text.
 */
data class LocationRequestModel(
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null
)
