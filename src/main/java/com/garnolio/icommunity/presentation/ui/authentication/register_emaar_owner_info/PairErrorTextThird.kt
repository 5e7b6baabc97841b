/*
 * Renders the message half of an error pair as AnimatedVisibilityScope content, with the layout,
 * style and colour used by PairErrorText and PairErrorTextSecond. Passing the MutableState itself,
 * not its value, lets the text follow later changes to the pair.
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
internal fun PairErrorTextThird(
    error: MutableState<Pair<Boolean, String>>
): @Composable() (AnimatedVisibilityScope.() -> Unit) {
    return {
        // The full width is padded by 16dp on each side and then centred, so messages line up with
        // the other error texts. An empty second yields blank space.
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
