package com.garnolio.icommunity.domain.discover

/**
 * The discover categories with the deals shown above them.
 */
data class BusinessCategories(
    var categoryItem: ArrayList<CategoryItem> = arrayListOf(),
    var deals: ArrayList<Deals> = arrayListOf()
)
