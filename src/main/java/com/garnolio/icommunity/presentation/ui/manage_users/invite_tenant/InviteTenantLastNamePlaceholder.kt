/*
 * Draws the hint text for the empty last-name field of the tenant invite form, reusing the
 * owner-registration last-name wording, placeholder colour and overline style.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

internal val InviteTenantLastNamePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.register_owner_last_name_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
