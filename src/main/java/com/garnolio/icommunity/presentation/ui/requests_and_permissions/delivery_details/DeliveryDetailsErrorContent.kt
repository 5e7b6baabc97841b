/*
 * Shows the message part of an error pair as a full-width, centred caption in the theme's error
 * colour, with 16dp padding at the start and end.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class DeliveryDetailsErrorContent(private val errorState: MutableState<Pair<Boolean, String>>) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // This reads only the message string; the Boolean flag is ignored here, so the caller
        // decides when this content is visible.
        Text(
            text = errorState.value.second,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
