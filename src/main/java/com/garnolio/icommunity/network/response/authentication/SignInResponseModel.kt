/*
 * Holds the payload returned when a member signs in, built by Gson, which matches each JSON key
 * named in a SerializedName annotation to the property it marks. The model carries the access and
 * refresh tokens, the member's profile and verification state, the current community with its
 * image, location and settings values, the other communities on the account, scheduling lists and
 * limits for gate and beach passes, phones and shortcuts. Gson fills the fields by reflection
 * rather than through this constructor, so the null defaults on images, email and phones only take
 * effect when the object is created from Kotlin code.
 */
package com.garnolio.icommunity.network.response.authentication

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.common.CommunityItemResponseModel
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.common.PhonesDataResponseModel
import com.garnolio.icommunity.network.response.common.PropertiesDataResponseModel
import com.garnolio.icommunity.network.response.common.ScheduleDateResponseModel

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading code from the primary-constructor properties
 * only, so each nested model type here must itself be parcelable, and any state kept in
 * BaseResponse's body is not written into the parcel and is lost when the object is passed through
 * a Bundle.
 */
@Parcelize
data class SignInResponseModel(
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("properties")
    var properties: PropertiesDataResponseModel,
    @SerializedName("community_id")
    var communityId: String,
    @SerializedName("images")
    var images: ImagesObjectResponseModel? = null,
    @SerializedName("image")
    var image: String,
    @SerializedName("member_id")
    var member_id: String,
    @SerializedName("verified")
    var verified: Boolean,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("community_name")
    var communityName: String,
    @SerializedName("message")
    var message: String,


    @SerializedName("communities")
    var communities: ArrayList<CommunityItemResponseModel>,
    @SerializedName("community_image")
    var communityImage: String,

    @SerializedName("community_settings")
    var communitySettings: Long,
    @SerializedName("financial_block_flags")
    var financialBlockSettings: Long,

    @SerializedName("limited_profile_flags")
    var limitedProfileSettings: Long,

    @SerializedName("limited_profile")
    var limitedProfile: Boolean,
    @SerializedName("firstname")
    var firstname: String,


    @SerializedName("lastname")
    var lastname: String,


    @SerializedName("bp_maxInvites")
    var bp_maxInvites: Int,



    @SerializedName("bp_maxDays")
    var bp_maxDays: Int,


    @SerializedName("gp_maxDays")
    var gp_maxDays: Int,


    @SerializedName("reOpenLimit")
    var reOpenClosedRequestsLimit: Int,


    @SerializedName("block_social")
    var socialStatus: Int,

    @SerializedName("first_login")
    var firstLogin: Boolean,

    @SerializedName("longitude")
    var longitude: String,
    @SerializedName("latitude")
    var latitude: String,
    @SerializedName("radius")
    var radius: String,

    @SerializedName("phones")
    var phones: PhonesDataResponseModel? = null,


    @SerializedName("gate_passSchedule")
    var gate_passSchedule: ArrayList<ScheduleDateResponseModel>,

    @SerializedName("beach_passSchedule")
    var beach_passSchedule: ArrayList<ScheduleDateResponseModel>,

    @SerializedName("shortcuts")
    var shortcuts: ShortcutsResponseModel


) : BaseResponse(),

    Parcelable
