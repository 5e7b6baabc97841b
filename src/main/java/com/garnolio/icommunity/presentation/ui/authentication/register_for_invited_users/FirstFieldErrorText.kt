/*
 * Draws one error message as a centered caption in the theme's error colour, shaped as the content
 * lambda an AnimatedVisibility block expects. The message comes from a shared state holding a flag
 * and a text.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

private class FirstFieldErrorText(private val error: MutableState<Pair<Boolean,String>>) :
    @Composable
        (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Only the text half of the pair is read here; the Boolean flag is not consulted, so
        // whether this appears is decided by the enclosing visibility, and an empty text gives an
        // empty caption.
        Text(
            text = error.value.second,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally), color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center, style = MaterialTheme.typography.caption
        )
    }
}
