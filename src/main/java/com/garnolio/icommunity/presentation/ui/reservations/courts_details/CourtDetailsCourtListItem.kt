/*
 * Renders the available-courts section of a lazy list entry: the observable court list, the
 * court-selection callback and the category go unchanged to ReservationAvailableAssets, followed
 * by a fixed gap. The item scope argument is accepted but not read.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory
import kotlin.Unit

internal class CourtDetailsCourtListItem(
    private val courtsList: SnapshotStateList<CourtsDetailsOfCategory>,
    private val onCourtSelected: (CourtsDetailsOfCategory) -> Unit,
    private val category: CategoryData,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The SnapshotStateList reference itself is passed, so the section reads whatever entries
        // that list holds when it composes.
        ReservationAvailableAssets(
            courtsList,
            onCourtSelected,
            category
        )
        // An 8dp padding on an unsized Spacer gives a 16dp square gap.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
