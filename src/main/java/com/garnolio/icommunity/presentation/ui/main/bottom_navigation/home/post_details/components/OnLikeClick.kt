/*
 * Click handler that sends a Like action for the current post to the view model's timeline click
 * dispatcher.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineItemClickAction

import kotlin.jvm.functions.Function0

internal class OnLikeClick(private val view: PostDetailsItemView) : Function0<Unit> {

    override fun invoke() {
        // The request carries the post's id and type, the string "false" as isPost, and the post's
        // likes value converted to a string.
        view.viewModel.onTimelineItemClickAction(
            TimelineItemClickAction.Like, PostActionRequestModel(
                postId = view.postItem.postId,
                postType = view.postItem.postType,
                isPost = "false",
                value = view.postItem.likes.toString()
            )
        )
    }
}
