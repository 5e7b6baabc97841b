/*
 * Renders the message from a shared flag-and-text state as a full-width, centered caption in the
 * error colour. It is shaped as a composable lambda over an AnimatedVisibilityScope, so the
 * showing and hiding happen outside it.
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

private class SecondFieldErrorText(private val error: MutableState<Pair<Boolean,String>>) :
    @Composable
        (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {

        // Only error.value.second is drawn; the flag is not checked, so a visible block with an
        // empty message shows as a blank caption.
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
