package com.garnolio.icommunity.domain.truck_permit

/**
 * The active or past truck permits of the member.
 */
data class TruckPermits(
    var data: ArrayList<TruckPermitsData>? = null
)
