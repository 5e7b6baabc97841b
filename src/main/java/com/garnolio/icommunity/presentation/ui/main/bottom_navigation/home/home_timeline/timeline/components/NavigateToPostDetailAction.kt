/*
 * Asks the timeline item to open the detail screen, passing the item itself as the target.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

internal class NavigateToPostDetailAction(private val timelineItem: TimelineItem) : () -> Unit {
    override fun invoke() {
        timelineItem.navigateToPostDetail(timelineItem)
    }
}
