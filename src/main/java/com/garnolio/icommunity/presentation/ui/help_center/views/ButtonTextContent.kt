/*
 * Draws a button's label and trailing dropdown arrow inside a row, reading textState's current
 * value so the label recomposes whenever that state changes. Text and icon share the theme's
 * onSurface color, and the icon has no content description, so accessibility services treat it as
 * decorative.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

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

@Composable
fun RowScope.ButtonTextContent(
    textState: MutableState<String>
) {
    // Padding shrinks the available width first and then 95% of the rest is taken, so in a 300dp
    // row the text gets about 0.95 × 284 ≈ 270dp.
    val modifier = Modifier.padding(8.dp).fillMaxWidth(0.95f)
    val value = textState.value
    val currentColors = MaterialTheme.colors
    Text(
        text = value,
        modifier = modifier,
        color = currentColors.onSurface,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.button
    )
    val currentColors2 = MaterialTheme.colors
    Icon(
        imageVector = Icons.Filled.ArrowDropDown,
        contentDescription = null,
        tint = currentColors2.onSurface
    )
}
