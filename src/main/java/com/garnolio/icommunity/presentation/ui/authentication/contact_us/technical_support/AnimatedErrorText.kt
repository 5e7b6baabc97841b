/*
 * Renders the message half of a shared result pair as a centered caption in the theme's error
 * color, as a composable function taking an AnimatedVisibilityScope so it can serve as animated
 * content.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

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

internal class AnimatedErrorText(
    private val resultState: MutableState<Pair<Boolean, String>>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Reading resultState.value here makes the text recompose when the pair changes.
        // wrapContentWidth after the 16dp side padding centers the measured text inside the padded
        // full width.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            text = resultState.value.second,
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
