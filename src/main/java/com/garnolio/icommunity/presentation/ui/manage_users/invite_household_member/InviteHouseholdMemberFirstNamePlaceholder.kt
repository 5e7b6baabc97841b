/*
 * Draws the hint text for the empty first-name field of the household-member invite form, with the
 * owner-registration wording, placeholder colour and overline style.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * The wording is looked up with stringResource during composition, so it follows the current
 * locale.
 */
internal val InviteHouseholdMemberFirstNamePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.register_owner_first_name_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
