/*
 * A schedule entry for one day number: start and cut-off times, slot count and intervals, a
 * day-off flag, and before and after values held as ScheduleTime.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleItem(
    var startTime: String? = null,
    var before: ScheduleTime? = null,
    var numberOfSlots: Int? = null,
    var dayOff: Boolean? = null,
    var cutOffTime: String? = null,
    var id: String? = null,
    var after: ScheduleTime? = null,
    var interval: Int? = null,
    var day: Int? = null,
    var timeInterval: Int? = null
) : Parcelable
