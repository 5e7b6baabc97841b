/*
 * One product of a merchant, parcelled by the Parcelize plugin; outOfStock defaults to false, and
 * every other field defaults to null.
 */
package com.garnolio.icommunity.domain.shop

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantProductItem(
    var productId: String? = null,
    var productCode: String? = null,
    var productName: String? = null,
    var productPrice: String? = null,
    var productDescription: String? = null,
    var images: ImagesObject? = null,
    var marketPrice: String? = null,
    var outOfStock: Boolean = false
) : Parcelable
