/*
 * Pairs a unit id and unit name for Gson to serialize; both fields are optional and default to
 * null.
 */
package com.garnolio.icommunity.network.request.social

import com.google.gson.annotations.SerializedName

data class PropertyRequest(
    @SerializedName("unit_id") var unit_id: String? = null,
    @SerializedName("unit_name") var unit_name: String? = null
)
