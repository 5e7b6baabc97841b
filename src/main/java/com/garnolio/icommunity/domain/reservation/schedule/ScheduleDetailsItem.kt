package com.garnolio.icommunity.domain.reservation.schedule

import android.os.Parcelable
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import kotlinx.parcelize.Parcelize

/**
 * One reservation of the member, with the booked slots.
 */
@Parcelize
data class ScheduleDetailsItem(
    var categoryTitle: String? = null,
    var assetTitle: String? = null,
    var status: String? = null,
    var reservationDate: String? = null,
    var slots: ArrayList<CourtSlotsDetails>? = null,
    var author: ScheduleAuthor? = null,
    var userNote: String? = null,
    var contactNumber: String? = null,
    var id: String? = null
) : Parcelable

/**
 * Who made a reservation.
 */
@Parcelize
data class ScheduleAuthor(
    var userName: String? = null
) : Parcelable
