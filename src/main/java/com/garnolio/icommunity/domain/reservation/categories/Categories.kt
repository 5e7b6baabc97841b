package com.garnolio.icommunity.domain.reservation.categories

/**
 * The reservation categories of the community.
 */
data class Categories(
    var data: ArrayList<CategoryData>? = null
)
