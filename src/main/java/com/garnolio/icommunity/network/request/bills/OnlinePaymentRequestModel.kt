package com.garnolio.icommunity.network.request.bills

import com.google.gson.annotations.SerializedName

/**
 * The body of the online payment call. amount is in whole cents as a digits-only string; type
 * names what is paid ("invoice").
 */
data class OnlinePaymentRequestModel(
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("invoice_id")
    var invoiceId: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("beneficiary_id")
    var beneficiaryId: String? = null,
    @SerializedName("is_valu")
    var isValu: Boolean? = null
)
