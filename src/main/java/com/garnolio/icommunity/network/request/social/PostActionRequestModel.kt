package com.garnolio.icommunity.network.request.social

import com.google.gson.annotations.SerializedName

/**
 * The body of the calls that act on a post, request or violation: like, go, report, delete,
 * rate, cancel, reopen, comment and load comments. Each call fills only its own fields; Gson
 * leaves the null ones out.
 */
data class PostActionRequestModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("post_type")
    var postType: String? = null,
    @SerializedName("post_id")
    var postId: String? = null,
    @SerializedName("is_post")
    var isPost: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("index")
    var index: String? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("lang")
    var lang: String? = null,
    @SerializedName("rating")
    var rating: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("id_post")
    var idPost: String? = null,
    @SerializedName("user_status")
    var user_status: String? = null,
    @SerializedName("page_number")
    var pageNumber: String? = null,
    @SerializedName("violation_id")
    var violation_id: String? = null,
    @SerializedName("date")
    var date: String? = null
)
