package com.garnolio.icommunity.domain.public_area.general

/**
 * The public area answer.
 */
data class GeneralPublicArea(
    var publicAreaItemResponseModel: GeneralPublicAreaItem? = null
)
