/*
 * Describes one day's schedule as Gson reads it, including its cut-off time, slot count, interval
 * and two offsets held as ScheduleTimeResponseModel under "after" and "before". Parcelize
 * generates the Parcel code from the constructor properties, which works because the nested time
 * model is Parcelable too.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleItemResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("day")
    var day: Int? = null,
    @SerializedName("after")
    var afterResponseModel: ScheduleTimeResponseModel? = null,
    @SerializedName("before")
    var beforeResponseModel: ScheduleTimeResponseModel? = null,
    @SerializedName("cut_off_time")
    var cutOffTime: String? = null,
    @SerializedName("day_off")
    var dayOff: Boolean? = null,
    @SerializedName("number_of_slots")
    var numberOfSlots: Int? = null,
    @SerializedName("time_interval")
    var timeInterval: Int? = null,
    @SerializedName("start_time")
    var startTime: String? = null
) : Parcelable
