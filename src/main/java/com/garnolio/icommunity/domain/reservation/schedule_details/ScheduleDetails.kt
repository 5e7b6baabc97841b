/*
 * Wraps an optional message and an optional ScheduleDetailsItem in one Parcelable value that can
 * be passed around as a whole.
 */
package com.garnolio.icommunity.domain.reservation.schedule_details

import android.os.Parcelable
import com.garnolio.icommunity.domain.reservation.schedule.ScheduleDetailsItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleDetails(
    var message:String? = null,
    var data: ScheduleDetailsItem? = null
) : Parcelable
