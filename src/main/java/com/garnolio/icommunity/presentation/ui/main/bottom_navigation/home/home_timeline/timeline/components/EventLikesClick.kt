/*
 * Publishes a post's likes list, paired with the bottom_sheet_dialog_going string, to
 * viewModel.likesEvents, but only when likes is non-null and likeCount is above zero; a null or
 * zero count does nothing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import com.garnolio.pre.R
import kotlin.Pair

internal class EventLikesClick(val timelineItem: TimelineItem) : () -> Unit {

    override fun invoke() {
        timelineItem.postItem.let { post ->
            if (post.likes != null && post.likeCount?.let { it > 0 } == true) {
                timelineItem.viewModel.likesEvents.value = Pair(
                    post.likes!!,
                    timelineItem.viewModel.resourceProvider.getString(R.string.bottom_sheet_dialog_going)
                )
            }
        }
    }
}
