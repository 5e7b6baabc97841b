package com.garnolio.icommunity.network.response.discover

import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName

/**
 * A page of business listings (or the user's favourites).
 */
data class ZalvoTecResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<ZalvoTecItemResponseModel>? = null
)

/**
 * One business listing; the _ar fields are the Arabic texts.
 */
data class ZalvoTecItemResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("favorite_item_id")
    var favoriteItemId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("title_ar")
    var titleAr: String? = null,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("category_ar")
    var categoryAr: String? = null,
    @SerializedName("category_id")
    var categoryId: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("description_ar")
    var descriptionAr: String? = null,
    @SerializedName("images")
    var images: ImagesObjectResponseModel? = null,
    @SerializedName("logo")
    var logo: ImagesObjectResponseModel? = null,
    @SerializedName("img_size")
    var imgSize: String? = null,
    @SerializedName("contact_number")
    var contactNumber: String? = null,
    @SerializedName("contact_number2")
    var contactNumber2: String? = null,
    @SerializedName("contact_number3")
    var contactNumber3: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("location_link")
    var locationLink: String? = null,
    @SerializedName("website")
    var website: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("working_days")
    var workingDays: String? = null,
    @SerializedName("working_hours")
    var workingHours: String? = null,
    @SerializedName("favorite")
    var favorite: Boolean? = null,
    @SerializedName("new_flag")
    var newFlag: Boolean? = null,
    @SerializedName("featured_flag")
    var featuredFlag: Boolean? = null,
    @SerializedName("deal")
    var deal: DealResponseModel? = null,
    @SerializedName("comm_id")
    var commId: String? = null,
    @SerializedName("inside")
    var inside: Boolean? = null
)
