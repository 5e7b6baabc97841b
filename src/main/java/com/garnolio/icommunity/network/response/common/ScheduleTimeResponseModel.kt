/*
 * Holds a days count and an hours count as Gson reads them; Parcelize generates its Parcel code.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleTimeResponseModel(
    @SerializedName("days")
    var days: Int? = null,
    @SerializedName("hours")
    var hours: Int? = null
) : Parcelable
