package com.garnolio.icommunity.network.response.notifications.announcements

import com.garnolio.icommunity.network.response.common.AuthorResponseModel
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName

/**
 * One announcement as the server sends it; its date is read from the id.
 */
data class AnnouncementsItemDetailsModel(
    @SerializedName("_id")
    var announcementItemId: String? = null,
    @SerializedName("comm_id")
    var communityId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("image")
    var image: ImagesObjectResponseModel? = null,
    @SerializedName("author")
    var author: AuthorResponseModel? = null
)
