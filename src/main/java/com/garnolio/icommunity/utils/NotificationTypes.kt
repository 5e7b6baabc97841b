package com.garnolio.icommunity.utils

/** Kinds of push notifications that open a feature screen. */
enum class NotificationTypes {
    /**
     * Not to be confused with NotificationsTypes, which names the notification screen tabs.
     */
    TRUCK_PERMITS,
}
