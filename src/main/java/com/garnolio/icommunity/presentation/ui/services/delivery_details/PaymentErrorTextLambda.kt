/*
 * Shows the error message held in the second half of the shared visibility pair. The text is
 * centred, error-coloured caption text spanning the full width with 16 dp of padding on each side.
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

internal class PaymentErrorTextLambda(
    private val visibleState: MutableState<Pair<Boolean, String>>?
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // visibleState must be non-null when this composes, or the !! throws. Only the string is
        // read here. The Boolean half is read by PaymentMethodContentLambda as the visible flag of
        // the AnimatedVisibility that hosts this text.
        val text = visibleState!!.value.second
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
