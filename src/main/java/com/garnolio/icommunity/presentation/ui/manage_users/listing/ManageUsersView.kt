/*
 * Supplies the text pieces for the manage-users listing screen. Each function returns a composable
 * lambda instead of drawing anything, and the caller places it inside a Row or an
 * AnimatedVisibility block. String resources and theme values are read only when the lambda runs,
 * so they follow the locale and MaterialTheme where it is placed. Section titles share a centred
 * h3 style in the surface colour, and empty-state messages share a start-aligned caption style.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.listing

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

/**
 * The RowScope receiver lets this lambda fill any RowScope content slot. It pads 8dp on every side
 * and uses button typography in AppColors.buttonText.
 */
@ExperimentalAnimationApi
@Composable
fun invitationSettingLabel(): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.manage_users_gate_invitation_setting),
        modifier = Modifier.padding(
            all = 8.dp
        ),
        style = MaterialTheme.typography.button,
        color = AppColors.buttonText
    )
}

/**
 * The AnimatedVisibilityScope receiver means the lambda can only be invoked inside an
 * AnimatedVisibility content block.
 */
@ExperimentalAnimationApi
@Composable
fun activeUsersTitle(): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.manage_users_active_users),
        modifier = Modifier,
        style = MaterialTheme.typography.h3,
        color = MaterialTheme.colors.surface,
        textAlign = TextAlign.Center
    )
}

/**
 * Shown when there are no active users. It pads only start and end by 4dp, so any vertical spacing
 * must come from the caller.
 */
@ExperimentalAnimationApi
@Composable
fun noActiveUsersMessage(): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.manage_users_no_active),
        modifier = Modifier.padding(
            start = 4.dp,
            end = 4.dp
        ),
        color = AppColors.emptyStateText,
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Start
    )
}

/**
 * Styled the same as activeUsersTitle, so a style change to one section header should be made to
 * both.
 */
@ExperimentalAnimationApi
@Composable
fun pendingInvitationsTitle(): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.manage_users_pending_invitations),
        modifier = Modifier,
        style = MaterialTheme.typography.h3,
        color = MaterialTheme.colors.surface,
        textAlign = TextAlign.Center
    )
}

/**
 * Styled the same as noActiveUsersMessage, so the two empty-state messages stay consistent only if
 * edited together.
 */
@ExperimentalAnimationApi
@Composable
fun noPendingInvitationsMessage(): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.manage_users_no_pending),
        modifier = Modifier.padding(
            start = 4.dp,
            end = 4.dp
        ),
        color = AppColors.emptyStateText,
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Start
    )
}
