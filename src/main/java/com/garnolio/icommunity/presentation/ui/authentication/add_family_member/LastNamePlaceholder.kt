/*
 * Placeholder shown in an empty last-name field, drawn as hint-coloured overline text so it reads
 * as a prompt and not as entered text.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_family_member

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

val lastNamePlaceholder: @Composable () -> Unit = {

    Text(
        text = stringResource(id = R.string.register_owner_last_name_placeholder),
        color = AppColors.Hint,
        style = MaterialTheme.typography.overline,
    )
}
