/*
 * Draws a message as a centred, error-coloured caption across the full width, for use inside an
 * animated visibility block. The text is the second element of the shared state pair, so writing a
 * new pair to that state changes what is shown.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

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
import kotlin.Pair

class AnimatedMessageContent(
    private val message: MutableState<Pair<Boolean, String>>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The 16dp margins on both sides keep the centred text away from the screen edges.
        val textModifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
        Text(
            text = message.value.second,
            modifier = textModifier,
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
