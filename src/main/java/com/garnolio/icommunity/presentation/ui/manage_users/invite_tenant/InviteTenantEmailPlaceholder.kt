/*
 * Draws the hint text for the empty email field of the tenant invite form, sharing the
 * owner-registration email string with the household-member form.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * Takes no parameters, so it renders the same text every time it is composed.
 */
internal val InviteTenantEmailPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.register_owner_email_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
