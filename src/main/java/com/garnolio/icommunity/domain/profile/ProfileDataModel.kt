package com.garnolio.icommunity.domain.profile

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.CommunityItem
import kotlinx.parcelize.Parcelize

/**
 * The profile answer: the member's profile and the communities the member belongs to.
 */
@Parcelize
data class ProfileDataModel(
    var profileUserDataModel: ProfileUserDataModel? = null,
    var communities: ArrayList<CommunityItem?>? = null
) : Parcelable
