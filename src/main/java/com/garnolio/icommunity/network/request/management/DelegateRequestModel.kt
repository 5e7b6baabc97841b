package com.garnolio.icommunity.network.request.management

import com.google.gson.annotations.SerializedName

/**
 * The body of the delegate-gate call: status "0" takes the delegation back from the user, "1"
 * gives it.
 */
data class DelegateRequestModel(
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("id")
    var id: String? = null
)
