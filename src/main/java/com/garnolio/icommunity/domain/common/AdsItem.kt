/*
 * Holds one advertisement's client, date range, website, app placement and images as a Parcelable
 * data class.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable

import com.garnolio.icommunity.network.response.BaseResponse

import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so an instance with no arguments is valid.
 */
@Parcelize
data class AdsItem(
    var id: String?=null,
    var name: String?=null,
    var client_name: String?=null,
    var startDate: String?=null,
    var endDate: String?=null,
    var webSite: String?=null,
    var locationOnApp: String?=null,
    var imagesObjects: ImagesObject?=null
):BaseResponse(),Parcelable
