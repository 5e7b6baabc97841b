package com.garnolio.icommunity.network.response.services

import com.garnolio.icommunity.network.response.common.AuthorResponseModel
import com.garnolio.icommunity.network.response.common.CommentsItemResponseModel
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.google.gson.annotations.SerializedName

/**
 * One page of the open or closed service orders (or requests); max_capacity tells whether more
 * pages follow.
 */
data class OpenAndCloseServicesResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("max_capacity")
    var maxCapacity: Boolean? = null,
    @SerializedName("posts")
    var posts: ArrayList<OpenAndClosePostResponseModel>? = null
)

/**
 * One service order or request, posted like a post; the _ar fields are the Arabic texts.
 */
data class OpenAndClosePostResponseModel(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("category_name") var categoryName: String? = null,
    @SerializedName("category_name_ar") var categoryNameAr: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("comm_id") var commId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_ar") var titleAr: String? = null,
    @SerializedName("seen") var seen: Boolean? = null,
    @SerializedName("comm_name") var commName: String? = null,
    @SerializedName("request_time") var requestTime: String? = null,
    @SerializedName("category_id") var categoryId: String? = null,
    @SerializedName("time_range") var timeRange: String? = null,
    @SerializedName("rate") var rate: Int? = null,
    @SerializedName("__v") var v: Int? = null,
    @SerializedName("post_status") var postStatus: String? = null,
    @SerializedName("payment_method") var paymentMethod: Int? = null,
    @SerializedName("ts") var ts: String? = null,
    @SerializedName("images") var images: ArrayList<ImagesObjectResponseModel>? = null,
    @SerializedName("comments") var comments: ArrayList<CommentsItemResponseModel>? = null,
    @SerializedName("author") var author: AuthorResponseModel? = null,
    @SerializedName("priority") var priority: String? = null,
    @SerializedName("status_last_updated") var statusLastUpdated: String? = null,
    @SerializedName("unit") var unit: PropertyItemResponseModel? = null,
    @SerializedName("comments_count") var commentsCount: Int? = null,
    @SerializedName("p_type") var pType: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("items") var items: ArrayList<OrderItemResponseModel>? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("vendor_images") var vendorImages: ImagesObjectResponseModel? = null,
    @SerializedName("alternative_user_name") var alternativeUserName: String? = null,
    @SerializedName("alternative_mobile_number") var alternativeMobileNumber: String? = null,
    @SerializedName("vendor_name") var vendorName: String? = null,
    @SerializedName("final_price") var finalPrice: String? = null,
    @SerializedName("estimated_price") var estimatedPrice: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("start_date") var startDate: String? = null,
    @SerializedName("end_date") var endDate: String? = null,
    @SerializedName("approved_start_date") var approvedStartDate: String? = null,
    @SerializedName("approved_end_date") var approvedEndDate: String? = null,
    @SerializedName("planned_date") var plannedDate: String? = null
)

/**
 * One ordered item of a service order.
 */
data class OrderItemResponseModel(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("quantity") var quantity: String? = null,
    @SerializedName("price") var price: String? = null,
    @SerializedName("name") var name: String? = null
)
