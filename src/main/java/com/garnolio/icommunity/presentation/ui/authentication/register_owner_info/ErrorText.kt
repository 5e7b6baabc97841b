/*
 * Shows a field's validation message as a centered caption in the theme's error color, filling the
 * column width with 16dp padding on each side.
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
fun ColumnScope.ErrorText(errorState: MutableState<Pair<Boolean, String>>) {
    // Only the message half of the pair is read, so the Text is composed whatever the flag says; a
    // cleared error such as Pair(false, "") shows empty text.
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
