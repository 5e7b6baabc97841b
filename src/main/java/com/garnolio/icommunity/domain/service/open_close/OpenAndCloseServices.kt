package com.garnolio.icommunity.domain.service.open_close

/**
 * A page of open or closed service requests, or one request with its details. maxCapacity tells
 * whether more pages can be loaded.
 */
data class OpenAndCloseServices(
    var maxCapacity: Boolean? = null,
    var posts: ArrayList<OpenAndCloseServicePostsItem>? = null,
    var post: OpenAndCloseServicePostsItem? = null
)
