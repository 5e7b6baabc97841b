package com.garnolio.icommunity.domain.reservation.courts

/**
 * The time slots of a court on a day.
 */
data class CourtSlots(
    var data: ArrayList<CourtSlotsDetails>? = null
)
