/*
 * Renders the national ID validation message as the body of an AnimatedVisibility block: the
 * second element of the shared validation pair is drawn as centred caption text in the theme's
 * error colour, full width with 16 dp on each side.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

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

internal class NationalIdErrorContent(
    private val validationState: MutableState<Pair<Boolean, String>>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Reading the state during composition makes this text redraw whenever a new validation
        // pair is stored.
        val validationMessage = validationState.value.second
        val horizontalPadding = 16.dp
        val paddedModifier = Modifier.fillMaxWidth().padding(start = horizontalPadding, end = horizontalPadding)

        Text(
            text = validationMessage,
            modifier = paddedModifier,
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
    }
}
