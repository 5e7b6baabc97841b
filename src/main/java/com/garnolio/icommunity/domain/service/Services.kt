package com.garnolio.icommunity.domain.service

/**
 * The service providers of the community, or the services of one provider.
 */
data class Services(
    var services: ArrayList<ServicesItem>? = null
)
