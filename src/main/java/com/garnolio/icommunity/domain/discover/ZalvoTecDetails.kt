package com.garnolio.icommunity.domain.discover

/**
 * The details answer of one business listing.
 */
data class ZalvoTecDetails(
    var zalvoTecData: ZalvoTecDetailsData? = null
)
