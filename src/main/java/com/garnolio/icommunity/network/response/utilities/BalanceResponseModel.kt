/*
 * Holds one balance reply filled by Gson through the serialized names, and parcels it by hand.
 * writeToParcel writes the six fields in constructor order and Creator reads them back in that
 * same order, so the two lists must change together.
 */
package com.garnolio.icommunity.network.response.utilities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import java.math.BigDecimal

data class BalanceResponseModel(
    @SerializedName("balance")
    var balance: BigDecimal? = null,

    @SerializedName("meterSerial")
    var meterSerial: String? = null,

    @SerializedName("meterAddress")
    var meterAddress: String? = null,

    @SerializedName("meterType")
    var meterType: String? = null,

    @SerializedName("serviceType")
    var serviceType: String? = null,

    @SerializedName("lastReadingDate")
    var lastReadingDate: String? = null
) : BaseResponse(), Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when it
         * rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BalanceResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<BalanceResponseModel> {
        override fun createFromParcel(parcel: Parcel) = BalanceResponseModel(
            parcel.readSerializable() as BigDecimal?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BalanceResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // BigDecimal goes through Java serialization because Parcel has no decimal writer; a null
        // balance is written and read back as null.
        out.writeSerializable(balance)
        out.writeString(meterSerial)
        out.writeString(meterAddress)
        out.writeString(meterType)
        out.writeString(serviceType)
        out.writeString(lastReadingDate)
    }

    override fun describeContents() = 0
}
