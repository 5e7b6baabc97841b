/*
 * Renders a general form error as centred caption text in the theme's error colour, padded 16dp on
 * each side. Unlike the field error texts, it holds no state.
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
import androidx.compose.ui.res.stringResource

internal class InviteTenantGeneralErrorText {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The message is a fixed string resource from the com.garnolio.pre resources, so it is the
        // same for every failure. The scope parameter only lets this be called from an animated
        // visibility block.
        Text(
            text = stringResource(com.garnolio.pre.R.string.register_owner_info_general_error),
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
