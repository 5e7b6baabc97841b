/*
 * Holds composable content for the add-unit screen as top-level values: a hint label, an error
 * message and a submit label. Each one is styled from MaterialTheme and theme colors, and each
 * reads its string resource when it is invoked during composition.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_unit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AccentIconColor
import theme.AccentTextColor

val numberHintLambda = @Composable {
    Text(
        text = stringResource(R.string.add_unit_number_hint),
        style = MaterialTheme.typography.overline,
        color = AccentTextColor
    )
}

/**
 * The AnimatedVisibilityScope receiver means this can only run where that scope is the receiver.
 * Full width with centered alignment keeps the message centered inside 16dp side insets.
 */
val numberErrorLambda: @Composable AnimatedVisibilityScope.() -> Unit = { Text(
    text = stringResource(R.string.add_unit_number_error),
    style = MaterialTheme.typography.caption,
    color = MaterialTheme.colors.error,
    textAlign = TextAlign.Center,
    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)
) }

/**
 * The RowScope receiver fits a row-based content slot such as a button's, and the label gets 8dp
 * of padding.
 */
val submitButtonLambda: @Composable RowScope.() -> Unit = { Text(
    text = stringResource(R.string.submit_send),
    color = AccentIconColor,
    style = MaterialTheme.typography.button,
    modifier = Modifier.padding(8.dp)
) }
