package com.garnolio.icommunity.network.response.utilities

import com.google.gson.annotations.SerializedName

/**
 * The answer of a payment order: the checkout page to open and the order created.
 */
data class MakeOrderDataResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: MakeOrderResponseModel? = null
)

/**
 * Either part is null when the server leaves its key out, so checkoutData and paymentOrder are
 * each checked on their own.
 */
data class MakeOrderResponseModel(
    @SerializedName("checkoutData")
    var checkoutData: CheckoutDataResponseModel? = null,
    @SerializedName("order")
    var paymentOrder: PaymentOrderResponseModel? = null
)

/**
 * postUrl is the server's checkoutData key holding the checkout page to open.
 */
data class CheckoutDataResponseModel(
    @SerializedName("postUrl")
    var postUrl: String? = null
)

/**
 * A payment order; status is "INITIATED", "CAPTURED", "FAILED" and so on.
 */
data class PaymentOrderResponseModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("errorMessage")
    var errorMessage: String? = null
)
