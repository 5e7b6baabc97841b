/*
 * Draws the hint text for the tenant invite form's end-date field before any date is picked.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * The wording comes from the end-date dialog's generic choose-date string rather than from a
 * field-specific placeholder.
 */
internal val InviteTenantEndDatePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.manage_users_end_date_dialog_choose_date),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
