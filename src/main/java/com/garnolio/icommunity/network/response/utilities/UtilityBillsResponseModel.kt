package com.garnolio.icommunity.network.response.utilities

import com.google.gson.annotations.SerializedName

/**
 * The bills of a utility subscription (postpaid) or its top-ups (prepaid).
 */
data class UtilityBillsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<BillResponseModel>? = null,
    @SerializedName("payments")
    var payments: ArrayList<PreBillResponseModel>? = null
)

/**
 * One prepaid top-up.
 */
data class PreBillResponseModel(
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("paymentTimestamp") var paymentTimestamp: String? = null,
    @SerializedName("paymentType") var paymentType: String? = null,
    @SerializedName("paymentChannel") var paymentChannel: String? = null,
    @SerializedName("transactionAmount") var transactionAmount: String? = null,
    @SerializedName("balanceAfter") var balanceAfter: String? = null
)
