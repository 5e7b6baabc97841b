/*
 * Adds a list index to the court's randomID, which must be non-null when called; randomID 40 at
 * index 2 gives 42.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory

class AssetsRandomIdSum : (Int, CourtsDetailsOfCategory) -> Int {
    override fun invoke(index: Int, court: CourtsDetailsOfCategory): Int {
        return court.randomID!! + index
    }

}
