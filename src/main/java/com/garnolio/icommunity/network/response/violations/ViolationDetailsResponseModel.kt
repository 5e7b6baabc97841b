package com.garnolio.icommunity.network.response.violations

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One violation with its details and comments, as the server sends it.
 */
data class ViolationDetailsResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ViolationResponseModel? = null
) : BaseResponse(), Parcelable {
    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else ViolationResponseModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // A 0 or 1 flag comes before the nested model, so a null data reads back as null. The
        // constructor reads this flag before calling the nested CREATOR, so the two must stay in
        // step.
        data.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so Android finds it as the static field for unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ViolationDetailsResponseModel> {
        override fun createFromParcel(parcel: Parcel): ViolationDetailsResponseModel = ViolationDetailsResponseModel(parcel)

        override fun newArray(size: Int): Array<ViolationDetailsResponseModel?> = arrayOfNulls(size)
    }
}
