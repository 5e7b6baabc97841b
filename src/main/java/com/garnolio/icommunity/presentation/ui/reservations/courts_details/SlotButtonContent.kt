/*
 * Fills a slot button with two centred lines of text: the slot's start time in bold, and beneath
 * it a line joining the duration, a minute label, a currency label and the cost. Both lines choose
 * their color by the same rule from the slot's selected and available flags.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import com.garnolio.pre.R
import theme.UnavailableTextColor

internal class SlotButtonContent(
    private val slot: CourtSlotsDetails
) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // The Column fills the button's content area and centres both lines vertically and
        // horizontally.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // Color rule: a selected slot gives onSurface, otherwise an available slot gives
            // surface and an unavailable one gives UnavailableTextColor; available must be
            // non-null whenever the slot is not selected, or !! throws.
            Text(
                text = slot.startTime.toString(),
                modifier = Modifier,
                color =
                if (slot.selected) {
                    MaterialTheme.colors.onSurface
                } else {
                    if (slot.available!!)
                        MaterialTheme.colors.surface
                    else
                        UnavailableTextColor
                },
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1
            )

            // The parts are joined with single spaces, so a duration of 60 and a cost of 15 give
            // "60 <minute label> <currency label> 15", with both labels read from string
            // resources.
            Text(
                text = slot.duration + " " +
                        stringResource(R.string.reservation_minute) + " " +
                        stringResource(id = R.string.reservation_currency) + " " +
                        slot.cost,
                modifier = Modifier.fillMaxWidth(),
                color =
                if (slot.selected) {
                    MaterialTheme.colors.onSurface
                } else {
                    if (slot.available!!)
                        MaterialTheme.colors.surface
                    else
                        UnavailableTextColor
                },
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                style = MaterialTheme.typography.h6
            )
        }
    }
}
