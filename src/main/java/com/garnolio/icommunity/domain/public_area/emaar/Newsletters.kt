package com.garnolio.icommunity.domain.public_area.emaar

import com.garnolio.icommunity.domain.common.ImagesObject

/**
 * One newsletter of the public area; link is the page or file it opens.
 */
data class Newsletters(
    var titleText: String? = null,
    var images: ImagesObject? = null,
    var link: String? = null
)
