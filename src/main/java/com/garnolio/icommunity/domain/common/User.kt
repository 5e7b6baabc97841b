/*
 * Defines the app's user and session record and lets Android carry it between components in a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order, because the stream holds no field names or lengths. Strings go in directly, and Parcel
 * handles their nulls. Every other nullable field gets an int presence flag, 1 or 0, and its value
 * follows only when the flag is 1. Lists also write an item count after the flag, then each item's
 * own parcel data.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.domain.shop.MerchantData

/**
 * Every property is nullable and has a default, so User() builds an empty record. Some properties
 * start at false or 0 rather than null, but null can still be set, and it survives a round trip as
 * its own state.
 */
data class User(
    var accessToken: String?=null,
    var refreshToken: String?=null,
    var name: String?=null,
    var properties: PropertiesData? = null,
    var communityId: String?=null,
    var images: ImagesObject? = null,
    var image: String?=null,
    var member_id: String?=null,
    var verified: Boolean? = false,
    var email: String?=null,
    var communityName: String?=null,
    var message: String?=null,
    var communities: ArrayList<CommunityItem>? = null,
    var communityImage: String?=null,
    var comm_settings: Int? = 0,
    var firstname: String?=null,
    var lastname: String?=null,
    var communityTheme: CommunityTheme? = null,
    var bp_maxInvites: Int? = 0,
    var bp_maxDays: Int? = 0,
    var gp_maxDays: Int? = 0,
    var reOpenClosedRequestsLimit: Int? = 0,
    var socialStatus: Int? = 0,
    var firstLogin: Boolean? = false,
    var longitude: String?=null,
    var latitude: String?=null,
    var radius: String?=null,
    var merchantData: MerchantData? = null,
    var phones: PhonesData?=null,
    var gate_passSchedule: ArrayList<ScheduleDate>? = null,
    var beach_passSchedule: ArrayList<ScheduleDate>? = null
): Parcelable {
    /**
     * Kotlin evaluates constructor arguments left to right, so each read takes the next slot in
     * writeToParcel's order. A Boolean comes back as null when its flag is 0, and otherwise as
     * whether the following int is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PropertiesData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ImagesObject.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()  != 0) (parcel.readInt() != 0) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()  == 0) null else arrayListOf<CommunityItem>().apply {
            // The count is read only after a nonzero presence flag. A count of 0 gives an empty
            // list, which is kept apart from null.
            var itemCount = parcel.readInt()
            while(itemCount != 0){
                // There are no length markers, so this relies on each CommunityItem reading back
                // exactly the bytes its writeToParcel wrote.
                add(CommunityItem.CREATOR.createFromParcel(parcel))
                itemCount--
            }
        },
        parcel.readString(),
        if (parcel.readInt()  == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()  == 0) null else CommunityTheme.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()  == 0) null else parcel.readInt(),
        if (parcel.readInt()  == 0) null else parcel.readInt(),
        if (parcel.readInt()  == 0) null else parcel.readInt(),
        if (parcel.readInt()  == 0) null else parcel.readInt(),
        if (parcel.readInt()  == 0) null else parcel.readInt(),
        if (parcel.readInt()  != 0) (parcel.readInt() != 0) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()  == 0) null else MerchantData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()  == 0) null else PhonesData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()  == 0) null else arrayListOf<ScheduleDate>().apply {
            // This reads gate_passSchedule first and beach_passSchedule next, matching the order
            // the writer uses.
            var itemCount = parcel.readInt()
            while(itemCount != 0){
                add(ScheduleDate.CREATOR.createFromParcel(parcel))
                itemCount--
            }
        }
        ,
        if (parcel.readInt()  == 0) null else arrayListOf<ScheduleDate>().apply {
            var itemCount = parcel.readInt()
            while(itemCount != 0){
                add(ScheduleDate.CREATOR.createFromParcel(parcel))
                itemCount--
            }
        }
    )

    /**
     * Any field added to User needs a write here and a read at the same position in the
     * constructor. Otherwise every later field is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeString(name)
        // Presence flag pattern: write 1 and then the nested object's data, or write only 0 when
        // it is null.
        properties?.let {
            parcel.writeInt(1)
            properties!!.writeToParcel(parcel, flags)
        }?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(communityId)
        images?.let {
            parcel.writeInt(1)
            images!!.writeToParcel(parcel, flags)
        }?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(image)
        parcel.writeString(member_id)
        // compareTo(false) gives 1 for true and 0 for false. So true writes 1,1, false writes 1,0,
        // and null writes just 0.
        verified?.let { parcel.writeInt(1)
            parcel.writeInt(verified!!.compareTo(false))  }?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(email)
        parcel.writeString(communityName)
        parcel.writeString(message)
        // For example, two communities write 1, then 2, then two item payloads. An empty list
        // writes 1,0.
        communities?.let {
            parcel.writeInt(1)
            parcel.writeInt(communities!!.size)
            communities!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(communityImage)
        // comm_settings = 5 writes 1 then 5. Null writes only 0, so the reader skips the value
        // read.
        comm_settings?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        communityTheme?.let {
            parcel.writeInt(1)
            communityTheme!!.writeToParcel(parcel, flags)
        }?: kotlin.run { parcel.writeInt(0) }
        bp_maxInvites?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run { parcel.writeInt(0) }
        bp_maxDays?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run { parcel.writeInt(0) }
        gp_maxDays?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run { parcel.writeInt(0) }
        reOpenClosedRequestsLimit?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run { parcel.writeInt(0) }
        socialStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run { parcel.writeInt(0) }
        // Uses the same encoding as verified, through the non-null it rather than a re-read of the
        // property.
        firstLogin?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.compareTo(false))
        }?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeString(radius)
        merchantData?.let {
            parcel.writeInt(1)
            merchantData!!.writeToParcel(parcel, flags)
        }?: kotlin.run { parcel.writeInt(0) }
        phones?.let {
            parcel.writeInt(1)
            phones!!.writeToParcel(parcel, flags)
        }?: kotlin.run { parcel.writeInt(0) }
        // The two schedule lists use the same flag, count and item layout as communities.
        gate_passSchedule?.let {
            parcel.writeInt(1)
            parcel.writeInt(gate_passSchedule!!.size)
            gate_passSchedule!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }?: kotlin.run { parcel.writeInt(0) }
        beach_passSchedule?.let {
            parcel.writeInt(1)
            parcel.writeInt(beach_passSchedule!!.size)
            beach_passSchedule!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }?: kotlin.run { parcel.writeInt(0) }
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion under the name CREATOR to rebuild User instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null, ready for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
