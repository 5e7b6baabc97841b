/*
 * Defines a mutable, parcelable record that gathers token strings, profile and community fields,
 * numeric limits and schedule lists into one object, so the whole set can be passed through
 * Android parcels such as Intent extras or saved instance state.
 */
package com.garnolio.icommunity.domain.authentication

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.PhonesData
import com.garnolio.icommunity.domain.common.PropertiesData
import com.garnolio.icommunity.domain.common.ScheduleDate
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code from the primary constructor, so every
 * property listed here is carried across; most default to null, but the two schedule lists and
 * shortcuts have no default and must be supplied whenever an instance is built.
 */
@Parcelize
data class SignedInUser(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var name: String? = null,
    var properties: PropertiesData? = null,
    var communityId: String? = null,
    var images: ImagesObject? = null,
    var image: String? = null,
    var member_id: String? = null,
    var verified: Boolean? = null,
    var email: String? = null,
    var communityName: String? = null,
    var message: String? = null,
    var communities: ArrayList<CommunityItem>? = null,
    var communityImage: String? = null,
    var communitySettings: Long? = null,
    var financialBlockSettings: Long? = null,
    var limitedProfile: Boolean? = null,
    var limitedProfileSettings: Long? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    var bpMaxInvites: Int? = null,
    var bpMaxDays: Int? = null,
    var gpMaxDays: Int? = null,
    var reOpenClosedRequestsLimit: Int? = null,
    var socialStatus: Int? = null,
    var firstLogin: Boolean? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    var radius: String? = null,
    var phones: PhonesData? = null,
    var gateScheduleDate: ArrayList<ScheduleDate>,
    var beachScheduleDate: ArrayList<ScheduleDate>,
    var shortcuts: Shortcuts
) : Parcelable
