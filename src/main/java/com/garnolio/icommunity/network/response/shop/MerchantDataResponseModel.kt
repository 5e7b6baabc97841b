/*
 * Describes one merchant of the shop, with its products, time ranges and schedule, as Gson reads
 * it from the server, and passes it between Android components with hand-written Parcelable code.
 * writeToParcel writes the 14 fields with writeValue in one order. The secondary constructor,
 * reached through CREATOR, reads them back with readValue in that order and casts each one to its
 * field type.
 */
package com.garnolio.icommunity.network.response.shop

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.common.ScheduleItemResponseModel
import com.google.gson.annotations.SerializedName

data class MerchantDataResponseModel(
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("images")
    var images: ImagesObjectResponseModel? = null,
    @SerializedName("delivery_option_description")
    var deliveryOptionDescription: String? = null,
    @SerializedName("delivery_option_price")
    var deliveryOptionPrice: String? = null,
    @SerializedName("credit_card_delivery")
    var isCreditCardDelivery: Boolean? = null,
    @SerializedName("delivery_option_available")
    var isDeliveryOptionAvailable: Boolean? = null,
    @SerializedName("merchant_email")
    var merchantEmail: String? = null,
    @SerializedName("merchant_id")
    var merchantId: String? = null,
    @SerializedName("merchant_identifier")
    var merchantIdentifier: String? = null,
    @SerializedName("merchant_name")
    var merchantName: String? = null,
    @SerializedName("products")
    var merchantProductItems: ArrayList<MerchantProductItemResponseModel>? = null,
    @SerializedName("time_ranges")
    var merchantTimeRanges: ArrayList<String>? = null,
    @SerializedName("min_price")
    var minPrice: Int? = null,
    @SerializedName("schedule")
    var serviceScheduleItems: ArrayList<ScheduleItemResponseModel>? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as ImagesObjectResponseModel?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as Boolean?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as Boolean?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as String?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as ArrayList<MerchantProductItemResponseModel>?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as Int?,
        parcel.readValue(MerchantDataResponseModel::class.java.classLoader) as ArrayList<ScheduleItemResponseModel>?
    )

    /**
     * The order here must match the reading constructor: a swap between a Boolean slot and a
     * String slot makes the cast throw ClassCastException, while two swapped String slots exchange
     * their values without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(description)
        // writeValue picks its tag from the runtime type, so ImagesObjectResponseModel must be a
        // type writeValue can write.
        parcel.writeValue(images)
        parcel.writeValue(deliveryOptionDescription)
        parcel.writeValue(deliveryOptionPrice)
        parcel.writeValue(isCreditCardDelivery)
        parcel.writeValue(isDeliveryOptionAvailable)
        parcel.writeValue(merchantEmail)
        parcel.writeValue(merchantId)
        parcel.writeValue(merchantIdentifier)
        parcel.writeValue(merchantName)
        // Each product goes out as a Parcelable because MerchantProductItemResponseModel is
        // @Parcelize, and the list comes back as an ArrayList that the constructor casts without
        // checking its elements.
        parcel.writeValue(merchantProductItems)
        // Each string in the list is tagged on its own, so the time ranges come back as strings in
        // the same order.
        parcel.writeValue(merchantTimeRanges)
        // minPrice travels as an Integer, so 50 comes back as 50 and null stays null.
        parcel.writeValue(minPrice)
        parcel.writeValue(serviceScheduleItems)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR becomes the static field Android finds when it rebuilds the
     * merchant from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MerchantDataResponseModel> {
        override fun createFromParcel(parcel: Parcel): MerchantDataResponseModel = MerchantDataResponseModel(parcel)

        override fun newArray(size: Int): Array<MerchantDataResponseModel?> = arrayOfNulls(size)
    }
}
