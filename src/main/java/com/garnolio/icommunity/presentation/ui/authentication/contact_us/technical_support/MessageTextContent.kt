/*
 * Supplies the content lambda for an animated-visibility block. It draws a centred message in the
 * theme's error colour and caption style, with 16 dp side insets.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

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

internal class MessageTextContent(private val messageState: MutableState<Pair<Boolean, String>>) :
    @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        val horizontalPadding = 16.dp
        // Only the second element of the shared pair is shown, and the Boolean half is not read
        // here. Reading messageState.value means that any update to the message recomposes this
        // text.
        Text(
            messageState.value.second,
            Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = 0.dp, end = horizontalPadding, bottom = 0.dp),
            MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
    }
}
