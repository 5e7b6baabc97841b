/*
 * Builds the content lambda for an AnimatedVisibility block showing a centered error caption from
 * the second element of a shared Pair state. The Boolean first element is never read here, so the
 * caller decides visibility.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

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

/**
 * state.value is read inside the returned lambda rather than when this function is called, so each
 * composition shows the current message.
 */
fun RegisterOwnerInfoErrorLambda(state: MutableState<Pair<Boolean, String>>): @Composable AnimatedVisibilityScope.() -> Unit = {
    with(state.value) {
        Text(
            text = second,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
