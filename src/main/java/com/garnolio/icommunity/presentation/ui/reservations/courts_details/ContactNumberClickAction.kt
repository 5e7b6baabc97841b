/*
 * Click handler that passes the category's contactNumber to onContactClick; contactNumber must be
 * non-null whenever this runs, because !! throws otherwise.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import com.garnolio.icommunity.domain.reservation.categories.CategoryData

class ContactNumberClickAction(
    private val onContactClick: (String) -> Unit,
    private val data: CategoryData,
) : () -> Unit {

    override fun invoke() {
        onContactClick(
            data.contactNumber!!
        )

    }

}
