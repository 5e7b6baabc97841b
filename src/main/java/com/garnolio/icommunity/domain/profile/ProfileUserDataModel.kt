package com.garnolio.icommunity.domain.profile

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ContactDetailsData
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.PropertiesData
import kotlinx.parcelize.Parcelize

/**
 * The member's own profile: name, about text, birth date, contacts, picture and units.
 * blockSocial is the member's social status flag.
 */
@Parcelize
data class ProfileUserDataModel(
    var firstname: String? = null,
    var lastname: String? = null,
    var description: String? = null,
    var dob: String? = null,
    var communityId: String? = null,
    var verified: Boolean? = null,
    var blockSocial: Int? = null,
    var imagesDataModel: ImagesObject? = null,
    var contactDetailsDataModel: ContactDetailsData? = null,
    var propertiesDataModel: PropertiesData? = null
) : Parcelable
