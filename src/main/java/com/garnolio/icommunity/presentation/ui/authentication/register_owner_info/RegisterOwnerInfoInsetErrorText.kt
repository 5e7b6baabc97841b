/*
 * Renders the error pair's message as a caption in the theme's error color, centered and inset
 * 16dp at start and end. The Boolean first element is never read, so whatever string the pair
 * holds is drawn.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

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

@Composable
fun ColumnScope.RegisterOwnerInfoInsetErrorText(
    error: MutableState<Pair<Boolean, String>>,
) {

    // Needs the ColumnScope receiver for align. fillMaxWidth and TextAlign.Center together center
    // every wrapped line.
    Text(
        text = error.value.second,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .align(Alignment.CenterHorizontally)
    )

}
