package com.garnolio.icommunity.domain.public_area.emaar

/**
 * The home page of the public area.
 */
data class IxraNexHome(
    var data: IxraNexHomeData? = null
)

/**
 * The three lists of the public area home page.
 */
data class IxraNexHomeData(
    var latest_launches: ArrayList<LatestLaunches>? = null,
    var projects: ArrayList<Projects>? = null,
    var newsletters: ArrayList<Newsletters>? = null
)
