package com.garnolio.icommunity.domain.truck_permit.details

import com.garnolio.icommunity.domain.truck_permit.TruckPermitsData

/**
 * One truck permit with its details.
 */
data class TruckPermitDetails(
    var data: TruckPermitsData? = null
)
