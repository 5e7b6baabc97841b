/*
 * Provides two composable lambdas with an AnimatedVisibilityScope receiver, the same type
 * AnimatedVisibility takes as its content, so either can be passed there directly. Both draw the
 * same layout and differ only in the string resource shown. @JvmField exposes each as a plain
 * static field rather than through a getter.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.tabs_view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.garnolio.pre.R
import theme.noContentTextColor

// Empty-state message shown when there are no old notifications.
@JvmField
val noOldNotificationsLambda: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    // Filling the width lets the child's horizontal alignment center the text across the screen; a
    // column that only wraps its text would leave nothing to center in.
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Modifier.align comes from the ColumnScope receiver; TextAlign.Center also centers each
        // line when the message wraps.
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.notifications_no_old_notifications),
            color = noContentTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}

// Empty-state message shown when there are no old announcements.
@JvmField
val noOldAnnouncementsLambda: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.announcements_no_old_announcements),
            color = noContentTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}
