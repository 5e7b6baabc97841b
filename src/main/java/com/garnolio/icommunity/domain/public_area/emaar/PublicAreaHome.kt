package com.garnolio.icommunity.domain.public_area.emaar

/**
 * The home page of the public area.
 */
data class PublicAreaHome(
    var data: PublicAreaHomeData? = null
)

/**
 * The three lists of the public area home page.
 */
data class PublicAreaHomeData(
    var latest_launches: ArrayList<LatestLaunches>? = null,
    var projects: ArrayList<Projects>? = null,
    var newsletters: ArrayList<Newsletters>? = null
)
