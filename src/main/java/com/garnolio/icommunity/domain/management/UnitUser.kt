/*
 * Carries one user's record for a management unit (identity, contact, user type, rent period,
 * warranty, coordinates, images and a calendar limit) and moves it into and out of an Android
 * Parcel. writeToParcel lays the fields down in a fixed order, and the Parcel constructor reads
 * them back in exactly that order, since the stream holds no field names. Strings go in directly
 * and dates go in as Serializable values. The nullable Int, Boolean and ImagesObject each sit
 * behind an Int presence flag. CREATOR is what the platform and UnitUsers call to rebuild an
 * instance.
 */
package com.garnolio.icommunity.domain.management

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import java.util.Date

/**
 * Every property is mutable and nullable with a default, so UnitUser() is valid; a new property
 * needs a write in writeToParcel and a read at the same position in the Parcel constructor, or
 * every later field is read from the wrong place.
 */
data class UnitUser(
    var id: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var userName: String? = null,
    var email: String? = null,
    var mobile: String? = null,
    var userType: String? = null,
    var userTypeName: String? = null,
    var userTypeNumber: Int? = null,
    var status: String? = null,
    var unitName: String? = null,
    var unitId: String? = null,
    var userId: String? = null,
    var rentStartDate: String? = null,
    var startDate: Date? = null,
    var startDateString: String? = null,
    var rentEndDate: String? = null,
    var endDate: Date? = null,
    var endDateString: String? = null,
    var warranty: Boolean? = false,
    var longitude: String? = null,
    var latitude: String? = null,
    var imagesObject: ImagesObject? = null,
    var maxCalendarDate: Date? = null
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) ImagesObject.CREATOR.createFromParcel(parcel) else null,
        parcel.readSerializable() as Date?
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(userName)
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(userType)
        parcel.writeString(userTypeName)
        // Copying into a local lets the null check smart-cast to Int; 3 is written as 1 then 3,
        // while null is written as a single 0.
        val userTypeNumber = userTypeNumber
        if (userTypeNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userTypeNumber)
        }
        parcel.writeString(status)
        parcel.writeString(unitName)
        parcel.writeString(unitId)
        parcel.writeString(userId)
        parcel.writeString(rentStartDate)
        parcel.writeSerializable(startDate)
        parcel.writeString(startDateString)
        parcel.writeString(rentEndDate)
        parcel.writeSerializable(endDate)
        parcel.writeString(endDateString)
        // True gives 1,1, false gives 1,0 and null gives just 0; the constructor reads the flag,
        // then tests the second int against 0.
        val warranty = warranty
        if (warranty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (warranty) 1 else 0)
        }
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        // The flag tells the constructor whether to hand the parcel to ImagesObject.CREATOR, which
        // must read exactly what ImagesObject.writeToParcel writes.
        val imagesObject = imagesObject
        if (imagesObject == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imagesObject.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(maxCalendarDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnitUser> {
        override fun createFromParcel(parcel: Parcel): UnitUser {
            return UnitUser(parcel)
        }

        override fun newArray(size: Int): Array<UnitUser?> {
            return arrayOfNulls(size)
        }
    }
}
