/*
 * Links each notifications tab to its title string and to a composable that draws it. Each
 * subclass captures the view model and NavController it is given in its content lambda, so the
 * lambda draws with those same instances every time it runs.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.tabs_view

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsViewModel
import com.garnolio.pre.R

sealed class NotificationsTabItem(
    @StringRes val titleRes: Int,
    val content: @Composable () -> Unit,
) {
    class Notifications(
        model: NotificationsViewModel,
        controller: NavController,
    ) : NotificationsTabItem(
        R.string.option_menu_notifications,
        {
            /**
             * This tab passes index 0 and Announcements passes 1; the index is fixed in the
             * subclass, not taken from the tab's position in a list.
             */
            ComposeViewForNotificationsTabs(
                index = 0,
                viewModel = model,
                navController = controller
            )
        },
    )

    class Announcements(
        model: NotificationsViewModel,
        controller: NavController,
    ) : NotificationsTabItem(
        R.string.notifications_announcements,
        {
            ComposeViewForNotificationsTabs(
                index = 1,
                viewModel = model,
                navController = controller
            )
        },
    )
}
