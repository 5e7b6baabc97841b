/*
 * Draws the last-name placeholder of the invite form. It uses the registration last-name string,
 * the placeholder colour and the overline style, and looks the string up each time it composes.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * It is held as a value so the singletons file can hand this one lambda instance to every caller.
 */
internal val InviteHouseholdMemberLastNamePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.register_owner_last_name_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}
