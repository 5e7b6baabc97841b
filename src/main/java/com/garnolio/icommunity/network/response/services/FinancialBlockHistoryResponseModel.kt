/*
 * Holds one financial block history entry, which Gson reads from JSON keys; @Parcelize generates
 * the Parcel code so the entry can travel inside UnitResponseModel's parcel.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinancialBlockHistoryResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("ts")
    var ts: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("name")
    var name: String? = null
) : Parcelable
