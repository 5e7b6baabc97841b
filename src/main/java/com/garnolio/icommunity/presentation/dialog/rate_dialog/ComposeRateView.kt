package com.garnolio.icommunity.presentation.dialog.rate_dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A row of five stars showing [rating] (1..5). When [isEditable] the stars take taps and each new
 * value is reported through [onRatingChanged]; otherwise the row only displays the rating.
 * [showText] adds the numeric value ("4/5") after the stars.
 */
@Composable
fun ComposeRateView(
    rating: Int = 0,
    isEditable: Boolean = true,
    showText: Boolean = true,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    onRatingChanged: (Int) -> Unit = {}
) {
    // Keyed on rating, so a new rating from the caller replaces the local choice. Taps change it
    // in between.
    var selected by remember(rating) { mutableStateOf(rating) }
    Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
        // Star n is lit when n <= selected. A selection of 3 lights stars 1 to 3, and the default
        // 0 lights none.
        for (value in 1..MAX_RATING) {
            val starModifier = Modifier.padding(2.dp).size(28.dp)
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = null,
                tint = if (value <= selected) STAR_ON else STAR_OFF,
                modifier = if (isEditable) starModifier.clickable {
                    // The local state is set before the callback, so the stars repaint even if the
                    // caller never passes the new rating back.
                    selected = value
                    onRatingChanged(value)
                } else starModifier
            )
        }
        if (showText) {
            // Shows the local choice, for example "3/5", or "0/5" for the default rating.
            Text(
                text = "$selected/$MAX_RATING",
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

private const val MAX_RATING = 5
private val STAR_ON = Color(0xFFFFC107)
private val STAR_OFF = Color(0xFFD6D6D6)
