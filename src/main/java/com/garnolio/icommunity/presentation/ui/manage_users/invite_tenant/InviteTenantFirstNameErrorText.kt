/*
 * Renders the message in the second element of the first-name error pair as centred caption text
 * in the theme's error colour, with 16dp start and end padding.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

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

internal class InviteTenantFirstNameErrorText(private val errorState: MutableState<Pair<Boolean, String>>) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The text is read from errorState during composition, so InviteTenantFirstNameChanged
        // clearing the pair to (false, "") recomposes this text as an empty string.
        Text(
            text = errorState.value.second,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
