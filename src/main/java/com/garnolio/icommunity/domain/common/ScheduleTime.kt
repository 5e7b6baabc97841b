/*
 * A span of hours and days; ScheduleItem uses it for before and after.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleTime(
    var hours: Int? = null,
    var days: Int? = null
) : Parcelable
