/*
 * Shows the text held in shared mutable state as a centered error-colored message. Callers pass it
 * as the content of an AnimatedVisibility, so visibility is decided outside.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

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

/**
 * Only the String half of the pair is shown; this class never reads the Boolean half.
 */
internal class ValueText(
    private val value: MutableState<Pair<Boolean, String>>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading value.value during composition subscribes to the state, so the text recomposes
        // whenever the pair is replaced.
        Text(
            text = value.value.second,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp
                )
                .wrapContentWidth(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
    }
}
