package com.garnolio.icommunity.domain.discover

import com.garnolio.icommunity.domain.common.ImagesObject

/**
 * One business listing as its details page shows it. favorite is flipped by the page when the
 * member adds or removes it.
 */
data class ZalvoTecDetailsData(
    var id: String? = null,
    var title: String? = null,
    var category: String? = null,
    var description: String? = null,
    var images: ImagesObject? = null,
    var tempLogo: ImagesObject? = null,
    var contact_number: String? = null,
    var contact_number2: String? = null,
    var contact_number3: String? = null,
    var location: String? = null,
    var locationLink: String? = null,
    var website: String? = null,
    var working_days: String? = null,
    var working_hours: String? = null,
    var favorite: Boolean = false,
    var deal: Deal? = null
)
