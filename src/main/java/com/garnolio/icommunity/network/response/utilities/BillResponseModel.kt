/*
 * Carries one bill record as parsed by Gson, with every amount, date and status kept as a nullable
 * string. It implements Parcelable by hand: writeToParcel writes the twelve fields in declaration
 * order and Creator reads them back positionally.
 */
package com.garnolio.icommunity.network.response.utilities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse

data class BillResponseModel(
    @SerializedName("invoiceNumber")
    var invoiceNumber: String? = null,

    @SerializedName("meterSerial")
    var meterSerial: String? = null,

    @SerializedName("issueDate")
    var issueDate: String? = null,

    @SerializedName("invoiceDate")
    var invoiceDate: String? = null,

    @SerializedName("consumptionValue")
    var consumptionValue: String? = null,

    @SerializedName("totalAmount")
    var totalAmount: String? = null,

    @SerializedName("paidAmount")
    var paidAmount: String? = null,

    @SerializedName("openAmount")
    var openAmount: String? = null,

    @SerializedName("serviceType")
    var serviceType: String? = null,

    @SerializedName("invoiceStatus")
    var invoiceStatus: String? = null,

    @SerializedName("balanceBefore")
    var balanceBefore: String? = null,

    @SerializedName("balanceAfter")
    var balanceAfter: String? = null
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<BillResponseModel> {
        /**
         * Each readString fills the next constructor argument, so the read order must match
         * writeToParcel exactly; swapping two lines would silently put, for example, paidAmount
         * into totalAmount.
         */
        override fun createFromParcel(parcel: Parcel) = BillResponseModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BillResponseModel?> {
            // Gives Android an array of the requested size, for example four null slots for size
            // 4, when it unpacks arrays of bills.
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null fields are allowed here; writeString records the null so readString returns null
        // for that field.
        out.writeString(invoiceNumber)
        out.writeString(meterSerial)
        out.writeString(issueDate)
        out.writeString(invoiceDate)
        out.writeString(consumptionValue)
        out.writeString(totalAmount)
        out.writeString(paidAmount)
        out.writeString(openAmount)
        out.writeString(serviceType)
        out.writeString(invoiceStatus)
        out.writeString(balanceBefore)
        out.writeString(balanceAfter)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0
}
