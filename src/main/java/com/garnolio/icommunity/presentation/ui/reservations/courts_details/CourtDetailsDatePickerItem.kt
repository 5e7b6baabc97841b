/*
 * Renders the date-picker section of a lazy list entry, forwarding the hosting FragmentActivity,
 * the start and end Date bounds, the shared selected-text state and the confirm callback to
 * ReservationDatePicker, then adds a gap below.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlin.Unit

internal class CourtDetailsDatePickerItem(
    private val fragmentManager: FragmentActivity,
    private val startDate: Date,
    private val endDate: Date,
    private val selectedText: MutableState<String>,
    private val onConfirm: () -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ReservationDatePicker(
            fragmentManager,
            startDate,
            endDate,
            selectedText,
            onConfirm
        )
        // An 8dp padding on an unsized Spacer yields a 16dp square gap below the picker.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
