/*
 * Describes one owner of a unit as Gson reads it from the server's JSON; @Parcelize generates the
 * Parcel code, so UnitResponseModel can write its list of owners into its own parcel.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * id and _id are two separate fields because they map to two different JSON keys.
 */
@Parcelize
data class OwnerItemResponseModel(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("delegate_gate")
    var delegateGate: Boolean? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("user_type")
    var userType: Int? = null,
    @SerializedName("_id")
    var _id: String? = null,
    @SerializedName("identity_id")
    var identityId: String? = null,
    @SerializedName("used")
    var used: Boolean? = null,
    @SerializedName("uses")
    var uses: Int? = null
) : Parcelable
