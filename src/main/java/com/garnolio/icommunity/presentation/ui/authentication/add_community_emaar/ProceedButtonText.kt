/*
 * Shows the localized proceed label for a button, in the button text colour and the theme's button
 * typography, with 8dp of padding on every side.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor

@Composable
internal fun RowScope.ProceedButtonText() {
    Text(
        text = stringResource(id = R.string.register_proceed),
        modifier = Modifier.padding(8.dp),
        color = ButtonTextColor,
        style = MaterialTheme.typography.button
    )
}
