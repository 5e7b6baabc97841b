package com.garnolio.icommunity.domain.requests

import com.garnolio.icommunity.domain.service.ServicesItem

/**
 * The request and permission types inside one category.
 */
data class RequestsAndPermissions(
    var permissionItems: ArrayList<ServicesItem>? = null
)
