/*
 * Draws the hint text for the empty email field of the household-member invite form, reusing the
 * owner-registration email wording in placeholder colour.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * Held as a value, so one lambda instance is built once and can be passed on as a composable slot
 * argument.
 */
internal val InviteHouseholdMemberEmailPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.register_owner_email_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
