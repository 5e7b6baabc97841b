/*
 * Shows the hint text for the email field of the add-community form. It fills the available width
 * and is inset 12dp at the start and end, in the hint colour and the theme's overline style.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import app.ui.typography.TextHintColor

@Composable
internal fun EmailPlaceholder() {
    Text(
        text = stringResource(id = R.string.register_owner_email_placeholder),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp),
        color = TextHintColor,
        style = MaterialTheme.typography.overline
    )
}
