package com.garnolio.icommunity.domain.service.open_close

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One ordered item of a service request.
 */
@Parcelize
data class Item(
    var quantity: String? = null,
    var price: String? = null,
    var name: String? = null,
    var itemId: String? = null
) : Parcelable
