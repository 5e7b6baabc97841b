/*
 * Renders the current error message as a full-width, centered caption in the theme's error color;
 * it takes an AnimatedVisibilityScope so it can be used as animated visibility content.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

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

internal class ErrorMessageContent(private val state: MutableState<Pair<Boolean, String>>) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading state.value during composition makes the text recompose when the pair changes;
        // only the String half is shown.
        val message = this.state.value.second
        val padding = 16.dp
        val modifier = Modifier.fillMaxWidth().padding(start = padding, top = 0.dp, end = padding, bottom = 0.dp)
        Text(message, modifier, MaterialTheme.colors.error, textAlign = TextAlign.Center, style = MaterialTheme.typography.caption)
    }
}
