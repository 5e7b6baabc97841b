/*
 * Holds one user/session record as returned by the server: Gson fills each property from the JSON
 * key named in its SerializedName annotation, and the class can be passed between Android
 * components as a Parcelable. writeToParcel flattens every field into a Parcel in one fixed
 * sequence, and CREATOR.createFromParcel rebuilds the object by reading that same sequence back.
 * Nested models are written inline through their own writeToParcel and read back through their own
 * CREATOR, so the two methods must stay in step field for field.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garnolio.icommunity.network.response.BaseResponse
import com.garnolio.icommunity.network.response.shop.MerchantDataResponseModel
import java.util.ArrayList

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments and
 * filled later through the mutable properties.
 */
data class UserResponseModel(
        @SerializedName("access_token") var accessToken: String? = null,
        @SerializedName("refresh_token") var refreshToken: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("properties") var properties: PropertiesDataResponseModel? = null,
        @SerializedName("community_id") var communityId: String? = null,
        @SerializedName("images") var images: ImagesObjectResponseModel? = null,
        @SerializedName("image") var image: String? = null,
        @SerializedName("member_id") var member_id: String? = null,
        @SerializedName("verified") var verified: Boolean? = false,
        @SerializedName("email") var email: String? = null,
        @SerializedName("community_name") var communityName: String? = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("communities") var communities: ArrayList<CommunityItemResponseModel>? = null,
        @SerializedName("community_image") var communityImage: String? = null,
        @SerializedName("community_settings") var comm_settings: Int? = 0,
        @SerializedName("firstname") var firstname: String? = null,
        @SerializedName("lastname") var lastname: String? = null,
        @SerializedName("community_theme") var communityTheme: CommunityThemeResponseModel? = null,
        @SerializedName("bp_maxInvites") var bp_maxInvites: Int = 0,
        @SerializedName("bp_maxDays") var bp_maxDays: Int = 0,
        @SerializedName("gp_maxDays") var gp_maxDays: Int = 0,
        @SerializedName("reOpenLimit") var reOpenClosedRequestsLimit: Int = 0,
        @SerializedName("block_social") var socialStatus: Int = 0,
        @SerializedName("first_login") var firstLogin: Boolean = false,
        @SerializedName("longitude") var longitude: String? = null,
        @SerializedName("latitude") var latitude: String? = null,
        @SerializedName("radius") var radius: String? = null,
        @SerializedName("merchant") var merchantData: MerchantDataResponseModel? = null,
        @SerializedName("phones") var phones: PhonesDataResponseModel? = null,
        @SerializedName("gate_passSchedule") var gate_passSchedule: ArrayList<ScheduleDateResponseModel>? = null,
        @SerializedName("beach_passSchedule") var beach_passSchedule: ArrayList<ScheduleDateResponseModel>? = null
) : BaseResponse(), Parcelable {
    // Returns 0 because no field holds a file descriptor or any other special object that
    // Parcelable would need to flag.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present); lists also write their size
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings are written directly with no presence flag, because Parcel.writeString records
        // null itself and readString returns it as null.
        out.writeString(accessToken)
        out.writeString(refreshToken)
        out.writeString(name)
        // Only the nested object's fields are written, not its class, so the reader has to call
        // PropertiesDataResponseModel.CREATOR at exactly this position.
        out.writeInt(if (properties == null) 0 else 1)
        if (properties != null) {
            properties!!.writeToParcel(out, flags)
        }
        out.writeString(communityId)
        out.writeInt(if (images == null) 0 else 1)
        if (images != null) {
            images!!.writeToParcel(out, flags)
        }
        out.writeString(image)
        out.writeString(member_id)
        // Writes two ints when a value is present: true gives 1,1, false gives 1,0, and null gives
        // a single 0 that the reader checks before reading a second int.
        if (verified == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (verified!!) 1 else 0)
        }
        out.writeString(email)
        out.writeString(communityName)
        out.writeString(message)
        // With two communities the output is 1, 2 and then each item's fields in turn. An empty
        // list writes 1, 0, which the reader keeps as an empty list rather than null.
        out.writeInt(if (communities == null) 0 else 1)
        if (communities != null) {
            out.writeInt(communities!!.size)
            for (communities_i in communities!!.indices) {
                communities!![communities_i].writeToParcel(out, flags)
            }
        }
        out.writeString(communityImage)
        // A value of 5 is written as 1,5, and null is written as a single 0, which
        // createFromParcel turns back into null.
        if (comm_settings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(comm_settings!!)
        }
        out.writeString(firstname)
        out.writeString(lastname)
        out.writeInt(if (communityTheme == null) 0 else 1)
        if (communityTheme != null) {
            communityTheme!!.writeToParcel(out, flags)
        }
        // Non-nullable Ints are written raw with no flag, so these five reads in createFromParcel
        // must sit in the same order.
        out.writeInt(bp_maxInvites)
        out.writeInt(bp_maxDays)
        out.writeInt(gp_maxDays)
        out.writeInt(reOpenClosedRequestsLimit)
        out.writeInt(socialStatus)
        // The Boolean is stored as an int, with 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        out.writeInt(if (firstLogin) 1 else 0)
        out.writeString(longitude)
        out.writeString(latitude)
        out.writeString(radius)
        out.writeInt(if (merchantData == null) 0 else 1)
        if (merchantData != null) {
            merchantData!!.writeToParcel(out, flags)
        }
        out.writeInt(if (phones == null) 0 else 1)
        if (phones != null) {
            phones!!.writeToParcel(out, flags)
        }
        // Uses the same flag, size and items layout as communities, read back into an ArrayList of
        // ScheduleDateResponseModel.
        if (gate_passSchedule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gate_passSchedule!!.size)
            for (gate_passSchedule_i in gate_passSchedule!!.indices) {
                gate_passSchedule!![gate_passSchedule_i].writeToParcel(out, flags)
            }
        }
        // This is the last value written, so it must also stay the last value read in
        // createFromParcel.
        if (beach_passSchedule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(beach_passSchedule!!.size)
            for (beach_passSchedule_i in beach_passSchedule!!.indices) {
                beach_passSchedule!![beach_passSchedule_i].writeToParcel(out, flags)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, because the Android Parcelable machinery
         * looks it up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserResponseModel> = object : Parcelable.Creator<UserResponseModel> {
            // Kotlin evaluates named arguments in the order they are written at the call site, so
            // the argument list below is the read order and has to match writeToParcel line for
            // line. The flagged fields use the pattern readInt() == 0 for null, otherwise read the
            // value. The list fields read a flag, then a size, then that many items into an
            // ArrayList sized up front. If one read is moved or missing, every later field is read
            // from the wrong offset.
            override fun createFromParcel(inparcel: Parcel): UserResponseModel {
                return UserResponseModel(accessToken = inparcel.readString()
                        , refreshToken = inparcel.readString()
                        , name = inparcel.readString()
                        , properties = if (inparcel.readInt() == 0) null else PropertiesDataResponseModel.CREATOR.createFromParcel(inparcel)
                        , communityId = inparcel.readString()
                        , images = if (inparcel.readInt() == 0) null else ImagesObjectResponseModel.CREATOR.createFromParcel(inparcel)
                        , image = inparcel.readString()
                        , member_id = inparcel.readString()
                        , verified = if (inparcel.readInt() == 0) null else inparcel.readInt() != 0
                        , email = inparcel.readString()
                        , communityName = inparcel.readString()
                        , message = inparcel.readString()
                        , communities = if (inparcel.readInt() == 0) null else inparcel.readInt().let { size -> ArrayList<CommunityItemResponseModel>(size).apply { repeat(size) { this@apply.add(CommunityItemResponseModel.CREATOR.createFromParcel(inparcel)) } } }
                        , communityImage = inparcel.readString()
                        , comm_settings = if (inparcel.readInt() == 0) null else inparcel.readInt()
                        , firstname = inparcel.readString()
                        , lastname = inparcel.readString()
                        , communityTheme = if (inparcel.readInt() == 0) null else CommunityThemeResponseModel.CREATOR.createFromParcel(inparcel)
                        , bp_maxInvites = inparcel.readInt()
                        , bp_maxDays = inparcel.readInt()
                        , gp_maxDays = inparcel.readInt()
                        , reOpenClosedRequestsLimit = inparcel.readInt()
                        , socialStatus = inparcel.readInt()
                        , firstLogin = inparcel.readInt() != 0
                        , longitude = inparcel.readString()
                        , latitude = inparcel.readString()
                        , radius = inparcel.readString()
                        , merchantData = if (inparcel.readInt() == 0) null else MerchantDataResponseModel.CREATOR.createFromParcel(inparcel)
                        , phones = if (inparcel.readInt() == 0) null else PhonesDataResponseModel.CREATOR.createFromParcel(inparcel)
                        , gate_passSchedule = if (inparcel.readInt() == 0) null else inparcel.readInt().let { size -> ArrayList<ScheduleDateResponseModel>(size).apply { repeat(size) { this@apply.add(ScheduleDateResponseModel.CREATOR.createFromParcel(inparcel)) } } }
                        , beach_passSchedule = if (inparcel.readInt() == 0) null else inparcel.readInt().let { size -> ArrayList<ScheduleDateResponseModel>(size).apply { repeat(size) { this@apply.add(ScheduleDateResponseModel.CREATOR.createFromParcel(inparcel)) } } }

                )

            }

            // Returns an array of the requested length with every slot null, for the Parcel to
            // fill when it unparcels arrays of this type.
            override fun newArray(size: Int): Array<UserResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
