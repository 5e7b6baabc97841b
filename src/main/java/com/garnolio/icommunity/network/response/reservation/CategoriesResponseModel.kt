package com.garnolio.icommunity.network.response.reservation

import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The reservation categories (courts, halls...) of the community.
 */
data class CategoriesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<CategoryResponseModel>? = null
)

/**
 * One reservation category; the _ar fields are the Arabic texts.
 */
data class CategoryResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("title_ar")
    var titleAr: String? = null,
    @SerializedName("images")
    var images: ImagesObjectResponseModel? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("description_ar")
    var descriptionAr: String? = null,
    @SerializedName("pdf_link")
    var pdfLink: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("contact_number")
    var contactNumber: String? = null,
    @SerializedName("max_time_slots")
    var maxTimeSlots: Int? = null,
    @SerializedName("reservation_tc_link")
    var reservationTcLink: String? = null,
    @SerializedName("assets_title")
    var assetsTitle: String? = null,
    @SerializedName("assets_title_ar")
    var assetsTitleAr: String? = null
)
