package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import com.garnolio.icommunity.domain.profile.AddedByDataModel
import kotlinx.parcelize.Parcelize

/**
 * One unit of the member. memberType: 0 owner, 1 resident, 2 primary tenant, 3 secondary tenant.
 */
@Parcelize
data class PropertyItem @JvmOverloads constructor(
    var unitName: String? = null,
    var unitId: String? = null,
    var externalId: String? = null,
    var memberType: Int? = null,
    var id: String? = null,
    var status: String? = null,
    var forSale: Boolean? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var addedBy: AddedByDataModel? = null,
    var number: String? = null,
    var isSelected: Boolean? = null,
    /** The owner's account id of the unit, which the payment plans are looked up by. */
    var accountId: String? = ""
) : Parcelable
