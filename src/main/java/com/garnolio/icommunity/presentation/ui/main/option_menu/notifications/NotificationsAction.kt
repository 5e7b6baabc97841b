package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications

/** What the notifications screen asks its view model to do. */
sealed class NotificationsAction {
    /** Loads the notifications tab. */
    object AllTab : NotificationsAction()

    /** Loads the announcements tab. */
    object AnnouncementsTab : NotificationsAction()

    /** Loads the images of the admins who wrote the announcements. */
    object ProfileImages : NotificationsAction()

    /** Switches to the community given with the action. */
    object SwitchCommunity : NotificationsAction()
}
