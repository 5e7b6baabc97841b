package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components

import androidx.compose.runtime.internal.ComposableLambdaImpl

object ComposableSingletonsNotificationItemKt {
    /**
     * The fixed key keeps this lambda's composition group stable across recompositions.
     */
    val notificationIconLambda = ComposableLambdaImpl(-1477928832, NotificationIconLambda.notificationIconLambdaInstance, false)
}
