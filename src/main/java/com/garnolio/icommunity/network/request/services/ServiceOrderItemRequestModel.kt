package com.garnolio.icommunity.network.request.services

import com.google.gson.annotations.SerializedName

/**
 * One item of a service order; the list is sent as JSON text in the order's "items" part.
 */
data class ServiceOrderItemRequestModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("quantity")
    var quantity: String? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("external_id")
    var externalId: String? = null
)
