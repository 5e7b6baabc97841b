package com.garnolio.icommunity.network.response.notifications.announcements

import com.google.gson.annotations.SerializedName

/**
 * A page of the community's announcements.
 */
data class AnnouncementsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("max_capacity")
    var max_capacity: String? = null,
    @SerializedName("announcements")
    var announcementsModels: ArrayList<AnnouncementsItemDetailsModel>? = null
)
