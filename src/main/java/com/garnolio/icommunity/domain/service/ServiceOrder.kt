package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One ordered item of a service request.
 */
@Parcelize
data class ServiceOrder(
    var id: String? = null,
    var name: String? = null,
    var quantity: String? = null,
    var price: String? = null
) : Parcelable
