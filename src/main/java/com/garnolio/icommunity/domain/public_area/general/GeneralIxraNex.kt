package com.garnolio.icommunity.domain.public_area.general

/**
 * The public area answer.
 */
data class GeneralIxraNex(
    var ixraNexItemResponseModel: GeneralIxraNexItem? = null
)
