/*
 * Draws the message part of an email error state as a centered caption in the theme's error color,
 * spanning the full width with 16dp side padding.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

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

@Composable
internal fun AnimatedVisibilityScope.RegisterOwnerInfoEmailErrorText(errorState: MutableState<Pair<Boolean, String>>) {
    Text(
        text = errorState.value.second , modifier = Modifier.fillMaxWidth().padding(
            start = 16.dp,
            end = 16.dp,
        ).wrapContentWidth(Alignment.CenterHorizontally), color = MaterialTheme.colors.error, textAlign = TextAlign.Center, style = MaterialTheme.typography.caption
    )
}
