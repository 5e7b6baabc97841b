/*
 * Click handler for a slot cell: it sets the shared selected flag to true, then passes its
 * captured slot to the selection callback.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import androidx.compose.runtime.MutableState
import kotlin.Unit

internal class SlotSelectAction(
    private val selectedState: MutableState<Boolean>,
    private val onSlotSelected: (CourtSlotsDetails) -> Unit,
    private val slot: CourtSlotsDetails
) : Function0<Unit> {
    override fun invoke() {
        selectedState.value = true
        onSlotSelected(slot)
    }
}
