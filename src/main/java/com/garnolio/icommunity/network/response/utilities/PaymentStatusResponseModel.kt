/*
 * Holds the status reply of a payment order, nested as data.result.order and reusing
 * PaymentOrderResponseModel from the order-creation reply.
 */
package com.garnolio.icommunity.network.response.utilities

import com.google.gson.annotations.SerializedName

/**
 * The status of a payment order.
 */
data class PaymentStatusResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: PaymentDataResponseModel? = null
)

/**
 * A missing result key leaves result null.
 */
data class PaymentDataResponseModel(
    @SerializedName("result")
    var result: PaymentResultResponseModel? = null
)

/**
 * A missing order key leaves order null.
 */
data class PaymentResultResponseModel(
    @SerializedName("order")
    var order: PaymentOrderResponseModel? = null
)
