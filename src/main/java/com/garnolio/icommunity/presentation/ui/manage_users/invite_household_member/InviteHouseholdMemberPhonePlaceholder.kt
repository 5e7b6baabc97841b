/*
 * Draws the hint text for the empty phone field of the household-member invite form, using the
 * owner-registration phone wording, placeholder colour and overline style.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

internal val InviteHouseholdMemberPhonePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.register_owner_phone_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
