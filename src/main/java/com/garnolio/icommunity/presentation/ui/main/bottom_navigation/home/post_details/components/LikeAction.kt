/*
 * Builds a PostActionRequestModel for the shown post and passes it to onTimelineItemClickAction as
 * a LikeEvent, tagged with the post's postId. It serves as the click handler of the going icon.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineItemClickAction

class LikeAction(private val view: PostDetailsItemView) : Function0<Unit> {
    override fun invoke() {
        view.viewModel.onTimelineItemClickAction(
            action = TimelineItemClickAction.LikeEvent,
            model = PostActionRequestModel().apply {
                idPost = view.postItem.publicId
                status = "going"
                // user_status carries the post's current eventStatus alongside the fixed "going"
                // status.
                user_status = view.postItem.eventStatus
            },
            tag = view.postItem.postId
        )
    }
}
