package com.garnolio.icommunity.domain.reservation.courts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One time slot of a court on a day; selected is flipped by the member.
 */
@Parcelize
data class CourtSlotsDetails(
    var id: String? = null,
    var startTime: String? = null,
    var duration: String? = null,
    var cost: String? = null,
    var available: Boolean? = null,
    var selected: Boolean = false
) : Parcelable
