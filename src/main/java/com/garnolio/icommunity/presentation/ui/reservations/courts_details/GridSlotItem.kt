/*
 * Draws one time-slot cell of the grid as an outlined button whose border, fill and enabled flag
 * follow the slot's selected and available flags. A click runs SlotSelectAction, which sets the
 * shared selectedState and reports the slot, and SlotButtonContent supplies the label inside the
 * button.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import theme.AvailableColor
import theme.InactiveColor
import theme.SelectedColor

internal class GridSlotItem(
    private val selectedState: MutableState<Boolean>,
    private val onSlotSelected: (CourtSlotsDetails) -> Unit
)
{
    @Composable
    operator fun invoke(
        gridScope: BoxScope,
        slot: CourtSlotsDetails
    ) {
        // size fixes the cell at 80dp by 90dp, so the later fillMaxWidth cannot widen it, and the
        // 4dp padding leaves 72dp by 82dp for the button itself.
        val buttonModifier = Modifier
            .size(80.dp, 90.dp)
            .fillMaxWidth()
            .padding(4.dp)

        val borderColor =
            if (slot.selected) {
                SelectedColor
            } else {
                InactiveColor
            }

        val cornerShape = RoundedCornerShape(16.dp)

        // Selected takes priority over availability: a selected slot gets SelectedColor, otherwise
        // an unavailable slot gets InactiveColor and an available one gets AvailableColor.
        val colors = ButtonDefaults.buttonColors(
            backgroundColor =
            if (slot.selected) {
                SelectedColor
            } else {
                if (!slot.available!!)
                    InactiveColor
                else
                    AvailableColor
            },
            contentColor = MaterialTheme.colors.surface
        )

        // A new SlotSelectAction capturing the current slot is built on each composition; the
        // button is enabled only when available is true, and a null available throws through !!.
        OutlinedButton(
            onClick = SlotSelectAction(
                selectedState,
                onSlotSelected,
                slot),
            modifier = buttonModifier,
            enabled = slot.available!!,

            shape = cornerShape,
            border = BorderStroke(1.dp, borderColor),
            colors = colors,
            content = { SlotButtonContent(slot = slot)(this) }
        )
    }
}
