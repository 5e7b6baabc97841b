package com.garnolio.icommunity.domain.authentication

/**
 * The districts (cities) of the app and the communities in each, for the pickers of the register,
 * contact-us and forgot-email screens. communityInfo is the caption shown under the pickers.
 */
data class Districts @JvmOverloads constructor(
    var message: String? = null,
    var cities: ArrayList<District>? = null,
    var communityInfo: String? = null
)

/**
 * Every field defaults to null, so a district with no communities list holds null rather than an
 * empty list.
 */
data class District(
    var id: String? = null,
    var name: String? = null,
    var communities: ArrayList<Community>? = null
)
