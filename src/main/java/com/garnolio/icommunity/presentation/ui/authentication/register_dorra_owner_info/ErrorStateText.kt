/*
 * Shows the text half of a shared error state as a centered, full-width caption in the theme's
 * error color. Its (AnimatedVisibilityScope) -> Unit shape lets it serve as the content of an
 * AnimatedVisibility block.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.animation.AnimatedVisibilityScope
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


internal class ErrorStateText(
    val errorState:MutableState<Pair<Boolean,String>>
):@Composable (AnimatedVisibilityScope)->Unit {
    @Composable
    override operator fun invoke(scope:AnimatedVisibilityScope) {
        // Only the String half of the pair is read here. The Boolean is ignored, and reading the
        // state during composition makes the caption recompose whenever the pair is replaced.
        val text = errorState.value.second

        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp
                ),
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center
        )
    }
}
