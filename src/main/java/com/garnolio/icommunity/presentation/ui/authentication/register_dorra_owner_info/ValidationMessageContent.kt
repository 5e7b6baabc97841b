/*
 * Builds the content lambda for an AnimatedVisibility block that shows the validation message as a
 * centred error-coloured caption.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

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
 * The state's value is read inside the returned lambda rather than when it is built, so a message
 * that changes later appears on the next recomposition. With an empty second element, the Text is
 * still laid out but shows nothing.
 */
internal fun ValidationMessageContent(
    validationResult: MutableState<Pair<Boolean, String>>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = validationResult.value.second,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
        color = MaterialTheme.colors.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}
