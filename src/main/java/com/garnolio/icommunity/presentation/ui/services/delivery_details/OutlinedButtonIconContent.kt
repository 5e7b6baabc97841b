/*
 * Draws a button's content row: the shared text as a start-aligned label, followed by a drop-down
 * arrow, both in the primary colour. A change to the text state updates the label on the next
 * recomposition.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class OutlinedButtonIconContent(
    private val text: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The label takes 80% of the row's width, which leaves the rest for the arrow icon after
        // it.
        Text(
            text = text?.value!!,
            modifier = Modifier
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                .fillMaxWidth(0.8f),
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.button
        )
        // A null content description marks the arrow as decorative, so accessibility services skip
        // it.
        Icon(
            Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }
}
