/*
 * Holds the services list and message from a Gson-parsed response and carries them between Android
 * components as a Parcelable. The Parcel constructor must read the fields in exactly the order
 * that writeToParcel writes them.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServicesResponseModel(

	@field:SerializedName("services")
	val services: ArrayList<ServicesItemResponseModel>? = null,

	@field:SerializedName("message")
	val message: String? = null
):Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ServicesResponseModel>
			= object : Parcelable.Creator<ServicesResponseModel> {
			override fun createFromParcel(source: Parcel): ServicesResponseModel = ServicesResponseModel(source)
			override fun newArray(size: Int): Array<ServicesResponseModel?> = arrayOfNulls(size)
		}
	}

	// The list is written as a presence flag, then its size, then each item.
	constructor(source: Parcel) : this(
		if (source.readInt() == 0) {
			null
		} else {
			val size = source.readInt()
			val list = ArrayList<ServicesItemResponseModel>(size)
			for (i in 0 until size) {
				// Each item reads its own fields from the current position of the shared parcel,
				// so items come back in the order they were written.
				list.add(ServicesItemResponseModel.CREATOR.createFromParcel(source))
			}
			list
		},
		source.readString()
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Copying the property to a local value lets the null check smart-cast it for the loop
		// below.
		val services = this.services
		if (services == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(services.size)
			for (item in services) {
				item.writeToParcel(dest, flags)
			}
		}
		// The message is written last. Moving this write without moving the matching readString in
		// the constructor would shift every later read.
		dest.writeString(message)
	}
}
