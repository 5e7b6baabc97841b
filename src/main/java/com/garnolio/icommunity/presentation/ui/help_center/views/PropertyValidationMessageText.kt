/*
 * Renders the validation message, which is the second value of the Pair, as centered caption text
 * in the theme's error color. Reading the state during composition redraws the text when the
 * message changes, and an empty message shows nothing.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp


@Composable
internal fun AnimatedVisibilityScope.PropertyValidationMessageText(
    validation: MutableState<Pair<Boolean, String>>
) {
    Text(
        text = validation.value.second,
        modifier = Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally).padding(start = 16.dp, end = 16.dp),
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Center
    )
}
