/*
 * Gson reads one response into the outer model, which carries two separate lists: categories, each
 * a BusinessCategoryResponseModel, and deals, of a type declared elsewhere in the package; missing
 * keys stay null.
 */
package com.garnolio.icommunity.network.response.discover

import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The business categories of the discover tab and the deals shown above them.
 */
data class BusinessCategoriesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("categories")
    var categories: ArrayList<BusinessCategoryResponseModel>? = null,
    @SerializedName("deals")
    var deals: ArrayList<DealsResponseModel>? = null
)

/**
 * One business category; the three flags are nullable Booleans, so an absent flag is null rather
 * than false.
 */
data class BusinessCategoryResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("category_ar")
    var categoryAr: String? = null,
    @SerializedName("images")
    var images: ImagesObjectResponseModel? = null,
    @SerializedName("deal_flag")
    var dealFlag: Boolean? = null,
    @SerializedName("new_flag")
    var newFlag: Boolean? = null,
    @SerializedName("featured_flag")
    var featuredFlag: Boolean? = null
)
