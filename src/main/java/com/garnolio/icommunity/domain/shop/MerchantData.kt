/*
 * Holds one merchant of the shop and moves it between screens as a hand-written Parcelable.
 * writeToParcel writes every field in declaration order, and the Parcel constructor reads them
 * back in that same order, casting each value to its field's type. CREATOR is how the platform
 * rebuilds an instance: it calls that constructor.
 */
package com.garnolio.icommunity.domain.shop

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.ScheduleItem

/**
 * Every field is nullable; writeValue records a null and readValue returns null for it, so missing
 * fields survive a round trip unchanged.
 */
data class MerchantData(
    var merchantId: String? = null,
    var merchantIdentifier: String? = null,
    var merchantName: String? = null,
    var description: String? = null,
    var merchantEmail: String? = null,
    var merchantTimeRanges: ArrayList<String>? = null,
    var minPrice: Int? = null,
    var images: ImagesObject? = null,
    var products: ArrayList<MerchantProductItem>? = null,
    var serviceScheduleItems: ArrayList<ScheduleItem>? = null,
    var creditCardDelivery: Boolean? = null,
    var deliveryOptionAvailable: Boolean? = null,
    var deliveryOptionDescription: String? = null,
    var deliveryOptionPrice: String? = null
) : Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(MerchantData::class.java.classLoader) as String?,
        parcel.readValue(MerchantData::class.java.classLoader) as String?,
        parcel.readValue(MerchantData::class.java.classLoader) as String?,
        parcel.readValue(MerchantData::class.java.classLoader) as String?,
        parcel.readValue(MerchantData::class.java.classLoader) as String?,
        parcel.readValue(MerchantData::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(MerchantData::class.java.classLoader) as Int?,
        parcel.readValue(MerchantData::class.java.classLoader) as ImagesObject?,
        parcel.readValue(MerchantData::class.java.classLoader) as ArrayList<MerchantProductItem>?,
        parcel.readValue(MerchantData::class.java.classLoader) as ArrayList<ScheduleItem>?,
        parcel.readValue(MerchantData::class.java.classLoader) as Boolean?,
        parcel.readValue(MerchantData::class.java.classLoader) as Boolean?,
        parcel.readValue(MerchantData::class.java.classLoader) as String?,
        parcel.readValue(MerchantData::class.java.classLoader) as String?
    )

    /**
     * Each writeValue tags the value with its type so that readValue can rebuild it. The order
     * here must match the constructor's reads exactly; a new field must go at the same position in
     * both, or every later field is read with the wrong cast.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(merchantId)
        parcel.writeValue(merchantIdentifier)
        parcel.writeValue(merchantName)
        parcel.writeValue(description)
        parcel.writeValue(merchantEmail)
        parcel.writeValue(merchantTimeRanges)
        parcel.writeValue(minPrice)
        parcel.writeValue(images)
        parcel.writeValue(products)
        parcel.writeValue(serviceScheduleItems)
        parcel.writeValue(creditCardDelivery)
        parcel.writeValue(deliveryOptionAvailable)
        parcel.writeValue(deliveryOptionDescription)
        parcel.writeValue(deliveryOptionPrice)
    }

    /**
     * Nothing written here is a file descriptor, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion must be named CREATOR, because that is the field the platform looks up to
     * build instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MerchantData> {
        override fun createFromParcel(parcel: Parcel): MerchantData = MerchantData(parcel)

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<MerchantData?> = arrayOfNulls(size)
    }
}
