package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

/** What the timeline screen asks its view model to do. */
enum class TimelineActions {
    /**
     * Declared order sets each ordinal and the order of entries, so reordering changes both.
     */
    Load,
    LoadProfileImages,
    Like,
    Join,
    Report,
    Delete,
}
