package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ComposableSingletonsNotificationItemKt {
    /**
     * The unread mark of a notification row, shared by every row.
     */
    val notificationIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        NotificationIconLambda.notificationIconLambdaInstance(this)
    }
}
