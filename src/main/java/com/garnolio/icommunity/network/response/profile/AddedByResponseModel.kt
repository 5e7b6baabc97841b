/*
 * A user id and email that Android can parcel.
 */
package com.garnolio.icommunity.network.response.profile

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddedByResponseModel(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("email")
    var email: String? = null
) : Parcelable
