package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

/** The actions a post's reaction row and menu send to the post details view model. */
enum class TimelineItemClickAction {
    /** Like or unlike a discussion. */
    Like,

    /** Mark or unmark going to an event. */
    LikeEvent,

    /** Report the post. */
    ReportPost,
}
