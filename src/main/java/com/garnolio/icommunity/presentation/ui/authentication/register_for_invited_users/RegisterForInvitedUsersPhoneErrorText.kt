/*
 * Renders the current phone error message as a centred, full-width caption. It is typed as a
 * composable lambda taking an AnimatedVisibilityScope, so it can be passed directly as
 * AnimatedVisibility content.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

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

import kotlin.Pair

internal class RegisterForInvitedUsersPhoneErrorText(
    private val errorState: MutableState<Pair<Boolean, String>>
) :
    @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Reading the state inside the composable makes the text recompose whenever the error pair
        // changes; only the message half is shown.
        val errorMessage = errorState.value.second
        val horizontalPadding = 16.dp
        // Applies 16 dp at start and end and no vertical padding, across the full width.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding, top = 0.dp, end = horizontalPadding, bottom = 0.dp)
        // Uses the theme colour and typography, so the text follows the current theme.
        Text(
            errorMessage,
            modifier,
            MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
