package com.garnolio.icommunity.utils

/** The tabs of the notifications screen. */
enum class NotificationsTypes {
    /**
     * Not to be confused with NotificationTypes, which names the push notification kinds.
     */
    LISTING,
    ANNOUNCEMENTS,
}
