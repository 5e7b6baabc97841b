/*
 * Lays out a label row: the current label text on the left in the primary colour and button
 * typography, followed by a primary-tinted drop-down arrow.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Although the label parameter is nullable, invoking with a null label throws through the !! on
 * its value.
 */
internal class DropdownLabelContentCopy(private val label: MutableState<String>?) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The text and icon go into the surrounding Row in order, text first.
        with(scope) {
            // fillMaxWidth(0.8f) uses 80% of the incoming width; for a 250 dp row that is 200 dp,
            // leaving 50 dp for the icon.
            Text(
                text = label?.value!!,
                modifier = Modifier.padding(top = 8.dp, bottom = 8.dp).fillMaxWidth(0.8f),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.button
            )
            // The icon has no content description, so accessibility services treat it as
            // decoration.
            Icon(
                Icons.Filled.ArrowDropDown,
                contentDescription = null,
                tint = MaterialTheme.colors.primary
            )
        }
    }
}
