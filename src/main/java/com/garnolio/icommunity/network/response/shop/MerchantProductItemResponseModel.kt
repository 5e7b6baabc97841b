/*
 * Describes one product of a merchant as Gson reads it; @Parcelize generates the Parcel code, so
 * the product can travel inside MerchantDataResponseModel's parcel.
 */
package com.garnolio.icommunity.network.response.shop

import android.os.Parcelable
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * outOfStock is the only non-null field; every parameter has a default, so Gson can use the
 * no-argument constructor, and an absent key leaves it false.
 */
@Parcelize
data class MerchantProductItemResponseModel(
    @SerializedName("images")
    var images: ImagesObjectResponseModel? = null,
    @SerializedName("market_price")
    var marketPrice: String? = null,
    @SerializedName("out_of_stock")
    var outOfStock: Boolean = false,
    @SerializedName("product_code")
    var productCode: String? = null,
    @SerializedName("product_description")
    var productDescription: String? = null,
    @SerializedName("product_id")
    var productId: String? = null,
    @SerializedName("product_name")
    var productName: String? = null,
    @SerializedName("product_price")
    var productPrice: String? = null
) : Parcelable
