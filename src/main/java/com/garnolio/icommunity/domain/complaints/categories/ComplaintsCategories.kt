package com.garnolio.icommunity.domain.complaints.categories

/**
 * The complaint categories of the community.
 */
data class ComplaintsCategories(
    var categories: ArrayList<ComplaintsCategoriesItems>? = null
)
