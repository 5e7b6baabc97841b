package com.garnolio.icommunity.domain.public_area.general

/**
 * The page of the public area: ixraNexUrl is the address shown in the web view.
 */
data class GeneralIxraNexItem(
    var ixraNexUrl: String? = null,
    var flag: Int? = null
)
