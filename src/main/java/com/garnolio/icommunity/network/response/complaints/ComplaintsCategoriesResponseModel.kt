/*
 * Gson fills the outer model with the server's message and a list of categories, each an entry of
 * the class below; a missing key stays null.
 */
package com.garnolio.icommunity.network.response.complaints

import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The complaint categories of the community.
 */
data class ComplaintsCategoriesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("categories")
    var categories: ArrayList<ComplaintsCategoryResponseModel>? = null
)

/**
 * One category; title_ar holds its Arabic title, and unit_delivery_flag arrives as a string, not a
 * Boolean.
 */
data class ComplaintsCategoryResponseModel(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_ar") var titleAr: String? = null,
    @SerializedName("images") var images: ImagesObjectResponseModel? = null,
    @SerializedName("unit_delivery_flag") var unitDeliveryFlag: String? = null
)
