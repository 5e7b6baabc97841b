package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.ScheduleItem
import kotlinx.parcelize.Parcelize

/**
 * A service provider, one of its services, or a request/permission type. qty is the number the
 * member put in the cart; schedule lists the delivery days; attachedDocuments are the forms a
 * request type offers for download.
 */
@Parcelize
data class ServicesItem(
    var randomID: Int? = null,
    var id: String? = null,
    var externalId: String? = null,
    var type: String? = null,
    var code: String? = null,
    var title: String? = null,
    var titleAr: String? = null,
    var titleName: String? = null,
    var description: String? = null,
    var images: ImagesObject? = null,
    var vendor: Vendor? = null,
    var cost: String? = null,
    var qty: Int = 0,
    var warranty: Boolean? = null,
    var creditCardDelivery: Boolean? = null,
    var schedule: ArrayList<ScheduleItem>? = null,
    var terms: String? = null,
    var imageMandatory: Boolean? = null,
    var attachedDocuments: ArrayList<AttachedDocument>? = null,
    /** For a request type: "1" only delivered units may use it, "0" only undelivered ones. */
    var unitDeliveryFlag: String? = null
) : Parcelable
