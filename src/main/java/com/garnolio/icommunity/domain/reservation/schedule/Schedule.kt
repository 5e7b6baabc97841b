package com.garnolio.icommunity.domain.reservation.schedule

/**
 * The upcoming or past reservations of the member.
 */
data class Schedule(
    var data: ArrayList<ScheduleDetailsItem>? = null
)
