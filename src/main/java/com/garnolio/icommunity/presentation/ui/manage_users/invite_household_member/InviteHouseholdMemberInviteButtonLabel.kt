/*
 * Draws the invite text that sits inside the household-member invite button, padded 8 dp on every
 * side and styled with the theme's button typography.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource

/**
 * The RowScope receiver means this can only run inside a Row-like scope, which matches a Material
 * Button's content slot; its colour comes from the theme's secondaryVariant, unlike the tenant
 * label.
 */
internal val InviteHouseholdMemberInviteButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.manage_users_invite),
        modifier = Modifier
            .padding(8.dp),
        color = MaterialTheme.colors.secondaryVariant,
        style = MaterialTheme.typography.button
    )
}
