/*
 * Renders the contact section of a lazy list entry by handing the category and the three
 * field-change callbacks unchanged to ReservationCourtContact, then adds a gap below it.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import kotlin.Unit

internal class CourtDetailsContactItem(
    private val category: CategoryData,
    private val onFirstValueChange: (String) -> Unit,
    private val onSecondValueChange: (String) -> Unit,
    private val onThirdValueChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ReservationCourtContact(
            category,
            onFirstValueChange,
            onSecondValueChange,
            onThirdValueChange
        )
        // An unsized Spacer padded by 8dp on every side takes 16dp by 16dp, leaving a 16dp gap
        // under the section.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
