/*
 * Holds a primary email and a list of secondary ones; Parcelize generates their Parcel code.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailsDataResponseModel(
    @SerializedName("primary")
    var primaryEmail: String? = null,
    @SerializedName("secondary")
    var secondaryEmails: ArrayList<String>? = null
) : Parcelable
