/*
 * Draws the last name error message as a centred caption across the full column width, inset 16 dp
 * on each side and in the theme's onSurface colour; only the text half of the pair is used.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.Pair

// Content of the AnimatedVisibility placed in the form's column
@Composable
internal fun ColumnScope.LastNameErrorText(
    lastNameError: MutableState<Pair<Boolean, String>>
) {
    Text(
        text = lastNameError.value.second,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .align(Alignment.CenterHorizontally),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}
