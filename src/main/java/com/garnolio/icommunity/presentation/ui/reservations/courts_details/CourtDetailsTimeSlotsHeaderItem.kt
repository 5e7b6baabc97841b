/*
 * Renders the header row of the time-slot grid from the category's maximum slot count, followed by
 * a small gap.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.reservation.categories.CategoryData

internal class CourtDetailsTimeSlotsHeaderItem(
    private val category: CategoryData) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // maxTimeSlots must be non-null here; otherwise !! throws a NullPointerException during
        // composition.
        ReservationAvailableTimeSlotsHeaders(
            category.maxTimeSlots!!
        )
        // 2dp padding on every side gives a 4dp gap.
        Spacer(modifier = Modifier.padding(2.dp))
    }
}
