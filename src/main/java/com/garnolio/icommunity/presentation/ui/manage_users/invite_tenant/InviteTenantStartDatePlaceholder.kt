/*
 * Draws the hint text for the tenant invite form's start-date field before a date is picked.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * The wording comes from the date dialog's choose-start-date string, which pairs with the end-date
 * field's choose-date string.
 */
internal val InviteTenantStartDatePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.manage_users_end_date_dialog_choose_start_date),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
