/*
 * Renders an error message exactly as ErrorText does: a full-width caption in the theme's error
 * color, centered, with 16dp padding on each side.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.SecondaryErrorText(errorState: MutableState<Pair<Boolean, String>>) {
    // The pair's flag is not read; the message text alone decides what shows, so clearing the
    // state to an empty message blanks the caption.
    val errorMessage = errorState.value.second
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .align(Alignment.CenterHorizontally),
        text = errorMessage,
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Center
    )
}
