package com.garnolio.icommunity.domain.reservation.courts

/**
 * The courts of a reservation category.
 */
data class CourtsOfCategory(
    var data: ArrayList<CourtsDetailsOfCategory>? = null
)
