package com.garnolio.icommunity.domain.discover

/**
 * Business listings: of a category (businessListings), inside the community (data) or the
 * member's favourites (businessListingsFavourite).
 */
data class ZalvoTec(
    var businessListings: ArrayList<ZalvoTecData>? = null,
    var data: ArrayList<ZalvoTecData>? = null,
    var businessListingsFavourite: ArrayList<ZalvoTecData>? = null
)
