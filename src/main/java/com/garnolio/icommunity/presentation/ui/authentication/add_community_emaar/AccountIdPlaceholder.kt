/*
 * Shows the hint text for the account ID field of the add-community form, in the hint colour and
 * the theme's overline text style.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import app.ui.typography.TextHintColor

@Composable
internal fun AccountIdPlaceholder() {
    Text(
        text = stringResource(id = R.string.register_owner_account_id_placeholder),
        color = TextHintColor,
        style = MaterialTheme.typography.overline
    )
}
