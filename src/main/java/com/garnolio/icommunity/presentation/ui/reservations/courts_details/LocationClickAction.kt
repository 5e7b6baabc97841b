/*
 * Click handler that passes the category's location to onLocationClick; location must be non-null
 * whenever this runs.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import com.garnolio.icommunity.domain.reservation.categories.CategoryData

class LocationClickAction(
    private val onLocationClick: (String) -> Unit,
    private val data: CategoryData,
) : () -> Unit {
    override fun invoke() {

        onLocationClick(
            data.location!!
        )

    }

}
