package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A unit with its owners, rent and financial-block state.
 */
@Parcelize
data class Unit(
    var financialBlockHistory: FinancialBlockHistory? = null,
    var gatePassMaxInvites: Int? = null,
    var rentStatus: Int? = null,
    var externalId: String? = null,
    var phaseId: String? = null,
    var commId: String? = null,
    var type: String? = null,
    var specs: String? = null,
    var v: Int? = null,
    var warranty: Boolean? = null,
    var bpMaxInvites: Int? = null,
    var startDate: String? = null,
    var owner: ArrayList<OwnerItem>? = null,
    var address: String? = null,
    var isActive: String? = null,
    var rentStartDate: String? = null,
    var rentEndDate: String? = null,
    var numberUserInUnit: Int? = null,
    var financialBlock: Int? = null,
    var unitNo: String? = null,
    var financeUser: String? = null,
    var rentValue: String? = null,
    var assigned: Int? = null,
    var id: String? = null,
    var status: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var unitDeliveryStatus: String? = null
) : Parcelable
