package com.garnolio.icommunity.domain.reservation.courts

/**
 * One court (asset) of a reservation category; defaultSelection marks the court shown selected.
 */
data class CourtsDetailsOfCategory(
    var randomID: Int? = null,
    var id: String? = null,
    var titleName: String? = null,
    var defaultSelection: Boolean = false
)
