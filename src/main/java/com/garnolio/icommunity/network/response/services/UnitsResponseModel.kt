/*
 * Wraps one optional unit and a message from a Gson response and parcels them in order: a 0/1
 * presence flag, the unit's own fields only when present, then the message.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnitsResponseModel(

	@field:SerializedName("unit")
	val unitResponseModel: UnitResponseModel? = null,

	@field:SerializedName("message")
	val message: String? = null
):Parcelable{

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UnitsResponseModel>
				= object : Parcelable.Creator<UnitsResponseModel> {
			override fun createFromParcel(source: Parcel): UnitsResponseModel = UnitsResponseModel(source)
			override fun newArray(size: Int): Array<UnitsResponseModel?> = arrayOfNulls(size)
		}
	}

	/**
	 * Reads in the same order that writeToParcel writes. If the flag is 0, the unit is skipped and
	 * the next read is the message.
	 */
	constructor(source: Parcel) : this(
		if (source.readInt() == 0) null else UnitResponseModel.CREATOR.createFromParcel(source),
		source.readString()
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		val unitResponseModel = this.unitResponseModel
		if (unitResponseModel == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			unitResponseModel.writeToParcel(dest, flags)
		}
		dest.writeString(message)
	}
}
