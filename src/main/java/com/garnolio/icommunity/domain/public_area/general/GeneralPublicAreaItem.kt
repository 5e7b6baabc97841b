package com.garnolio.icommunity.domain.public_area.general

/**
 * The page of the public area: publicAreaUrl is the address shown in the web view.
 */
data class GeneralPublicAreaItem(
    var publicAreaUrl: String? = null,
    var flag: Int? = null
)
