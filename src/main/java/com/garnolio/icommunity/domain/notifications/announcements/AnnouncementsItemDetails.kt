package com.garnolio.icommunity.domain.notifications.announcements

import com.garnolio.icommunity.domain.common.Author
import com.garnolio.icommunity.domain.common.ImagesObject

/**
 * One announcement of the community; announcementTime is the date read from its id.
 */
data class AnnouncementsItemDetails(
    var randomID: Int? = null,
    var title: String = "",
    var content: String? = null,
    var image: ImagesObject = ImagesObject(),
    var announcementItemId: String? = null,
    var communityId: String? = null,
    var announcementTime: String? = null,
    var author: Author? = null
)
