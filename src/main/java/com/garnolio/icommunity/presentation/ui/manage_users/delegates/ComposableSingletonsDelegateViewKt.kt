/*
 * Two fixed composable lambdas used as the content of AnimatedVisibility blocks on the delegate
 * screen. One is a centred heading shown above a non-empty user list. The other is a muted caption
 * shown when the list is empty.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.delegates

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.garnolio.pre.R
import theme.AppColors

/**
 * It is typed as an AnimatedVisibilityScope extension so it can be passed directly as
 * AnimatedVisibility's content parameter.
 */
val activeUsersTitle: @Composable (AnimatedVisibilityScope.() -> Unit) =  @Composable {
    Text(
        text = stringResource(R.string.manage_users_active_users),
        modifier = Modifier,
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h3
    )
}

val noUsersTitle: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.manage_users_delegate_no_users),
        modifier = Modifier,
        color = AppColors.MutedText,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}
