package com.garnolio.icommunity.domain.utilities

import com.garnolio.icommunity.domain.utilities.pre_paid.PreBill

/**
 * The bills of a utility subscription: data for postpaid meters, predata for prepaid ones.
 */
data class UtilityBills(
    var data: ArrayList<Bill>? = null,
    var predata: ArrayList<PreBill>? = null
)
