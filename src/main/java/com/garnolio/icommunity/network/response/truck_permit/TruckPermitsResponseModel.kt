/*
 * Holds the list answer for truck permits: a message and the permits, which Gson fills by their
 * @SerializedName keys, each permit with its unit as a PropertyItemResponseModel and its supplier.
 * TruckPermitItemResponseModel is also the data of TruckPermitDetailsResponseModel, so the list
 * and the details share one shape.
 */
package com.garnolio.icommunity.network.response.truck_permit

import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The active or past truck permits of the user.
 */
data class TruckPermitsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<TruckPermitItemResponseModel>? = null
)

/**
 * One truck permit; status is "pending", "approved", "rejected" or "cancelled".
 */
data class TruckPermitItemResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("permit_id")
    var permitId: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("creation_date")
    var creationDate: String? = null,
    @SerializedName("approval_date")
    var approvalDate: String? = null,
    @SerializedName("comm_id")
    var commId: String? = null,
    @SerializedName("__v")
    var v: Int? = null,
    @SerializedName("unit")
    var unit: PropertyItemResponseModel? = null,
    @SerializedName("supplier")
    var supplier: TruckPermitSupplierResponseModel? = null
)

/**
 * Only the supplier's name is read; Gson ignores any other key in the supplier object.
 */
data class TruckPermitSupplierResponseModel(
    @SerializedName("name")
    var name: String? = null
)
