package com.garnolio.icommunity.domain.authentication

/**
 * The owner records the Dorra register holds for an id and phone number.
 */
data class DorraCheckId(
    var message: String? = null,
    var data: ArrayList<DorraCheckIdInformation>? = null
)
