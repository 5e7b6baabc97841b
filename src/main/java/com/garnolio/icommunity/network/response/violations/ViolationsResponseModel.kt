/*
 * Wraps a list response holding a message and the violations under the data key, and makes it
 * Parcelable. writeToParcel writes the message, then the count, then each violation through its
 * own writer. Creator reads them back in that same order.
 */
package com.garnolio.icommunity.network.response.violations

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse

import java.util.ArrayList

data class ViolationsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<ViolationResponseModel> = ArrayList()
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViolationsResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<ViolationsResponseModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ViolationsResponseModel(
                readString(),
                readInt().let { size ->
                    ArrayList<ViolationResponseModel>(size).apply {
                        // Reads exactly as many violations as the count just read, using the
                        // per-item CREATOR from ViolationResponseModel.
                        repeat(size) { add(ViolationResponseModel.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ViolationsResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The message must stay first and the count second, because createFromParcel reads them in
     * that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(message)
            writeInt(data.size)
            for (violation in data) {
                violation.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
