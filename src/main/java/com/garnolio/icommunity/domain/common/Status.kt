/*
 * Holds one response shape with optional tokens, member and unit details, event counts and lists
 * of community, ad and service items, so a payload can fill only the fields it has.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import com.garnolio.icommunity.domain.management.UnitUser
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.network.response.BaseResponse
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties to the parcel, so state from BaseResponse
 * is not carried. Every property defaults to null or 0, so Status() can start empty.
 */
@Parcelize
data class Status(
    var message: String? = null,
    var email: String? = null,
    var verifyPass: String? = null,
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var description: String? = null,
    var images: ImagesObject? = null,
    var member: MemberItem? = null,
    var memberType: String? = null,
    var unitName:String? = null,
    var unitId:String? = null,
    var currentStatus:String? = null,
    var count:Int = 0,
    var goingCount:Int = 0,
    var maybeCount:Int = 0,
    var msgId:String? = null,
    var communityItems:ArrayList<CommunityItem>? = null,
    var url:String? = null,
    var apiAction:String? = null,
    var result:String? = null,
    var user: UnitUser?=null,
    var messageText:String? = null,
    var autoAuthFail:String? = null,
    var adsItems:ArrayList<AdsItem>? = null,
    var requestsAndPermission:ArrayList<ServicesItem>? =null,
    var time:String?=null,
    var serverTimeInRange:Boolean?=null
): BaseResponse(), Parcelable
