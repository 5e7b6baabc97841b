/*
 * Wraps a server message and the courts of one category under the data key.
 */
package com.garnolio.icommunity.network.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * The courts (assets) of one reservation category.
 */
data class CourtsOfCategoryResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<CourtResponseModel>? = null
)

/**
 * Each court has only an id and a title in two languages.
 */
data class CourtResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("title_ar")
    var titleAr: String? = null
)
