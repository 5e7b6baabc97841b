/*
 * Draws the invite text inside the tenant invite button, padded 8 dp on each side and set in the
 * theme's button typography.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * Unlike the household-member label, the colour comes from AppColors.buttonText instead of the
 * Material theme, so theme colour changes do not reach it; RowScope limits calls to a row scope
 * such as a Button's content.
 */
internal val InviteTenantInviteButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.manage_users_invite),
        modifier = Modifier
            .padding(8.dp),
        color = AppColors.buttonText,
        style = MaterialTheme.typography.button
    )
}
