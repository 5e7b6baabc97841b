/*
 * Renders the message half of an error pair as AnimatedVisibilityScope content, with the same
 * layout, style and colour as PairErrorText. Taking its own MutableState lets each field's error
 * be shown and hidden separately.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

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
import kotlin.Pair

@Composable
internal fun PairErrorTextSecond(
    error: MutableState<Pair<Boolean, String>>
): @Composable() (AnimatedVisibilityScope.() -> Unit) {
    return {
        // The text takes second from the current pair on each recomposition. For example,
        // Pair(true, "x") displays x, and the boolean first plays no part here.
        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            text = error.value.second,
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center
        )
    }
}
