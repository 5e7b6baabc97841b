package com.garnolio.icommunity.network.response.complaints

import com.garnolio.icommunity.network.response.common.AuthorResponseModel
import com.garnolio.icommunity.network.response.common.CommentsItemResponseModel
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel
import com.google.gson.annotations.SerializedName

/**
 * One page of the user's complaints; max_capacity tells whether more pages follow.
 */
data class AllComplaintsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("max_capacity")
    var maxCapacity: Boolean? = null,
    @SerializedName("posts")
    var posts: ArrayList<ComplaintResponseModel>? = null
)

/**
 * One complaint, posted like a post of type "complaint".
 */
data class ComplaintResponseModel(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("category_ar") var categoryAr: String? = null,
    @SerializedName("category_id") var categoryId: String? = null,
    @SerializedName("comm_id") var commId: String? = null,
    @SerializedName("comm_name") var commName: String? = null,
    @SerializedName("seen") var seen: Boolean? = null,
    @SerializedName("request_time") var requestTime: String? = null,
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
    @SerializedName("status") var status: String? = null,
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("type") var type: String? = null
)
