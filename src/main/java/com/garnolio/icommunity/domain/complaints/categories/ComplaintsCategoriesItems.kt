package com.garnolio.icommunity.domain.complaints.categories

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One complaint category. unitDeliveryFlag: "1" only delivered units, "0" only undelivered
 * units, "-1" every unit.
 */
@Parcelize
data class ComplaintsCategoriesItems(
    var id: String? = null,
    var title: String? = null,
    var titleAr: String? = null,
    var images: ImagesObject? = null,
    var unitDeliveryFlag: String? = null
) : Parcelable
