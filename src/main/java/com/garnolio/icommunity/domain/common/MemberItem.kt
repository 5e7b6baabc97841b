package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A member as a status answer names it (e.g. an invited user). status and unitName are not read yet.
 */
@Parcelize
data class MemberItem(
    var firstname: String? = null,
    var _id: String? = null,
    var lastname: String? = null,
    var primaryId: PrimaryIdItem? = null,
    var properties: PropertiesData? = null,
    var contactDetails: ContactDetailsData? = null,
    var images: ImagesObject? = null,
    var type: String? = null,
    var status: String? = null,
    var communityId: String? = null,
    var communityName: String? = null,
    var memberType: String? = null,
    var unitId: String? = null,
    var memberId: String? = null,
    var unitName: String? = null
) : Parcelable
