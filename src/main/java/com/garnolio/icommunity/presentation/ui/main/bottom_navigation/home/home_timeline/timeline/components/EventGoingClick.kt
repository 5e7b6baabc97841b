/*
 * Sends an event post's going click to the view model as TimelineActions.Join, with a
 * PostActionRequestModel and the post's referenceId. status is always "going", while user_status
 * carries the current state: a likeFlag of true sends "going", and false or null sends "not".
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineActions

internal class EventGoingClick(val timelineItem: TimelineItem) : () -> Unit {

    override fun invoke() {
        timelineItem.let {
            val post = it.postItem
            val viewModel = it.viewModel
            val model = PostActionRequestModel().apply {
                idPost = post.postId
                status = "going"
                user_status = if (post.likeFlag == true) "going" else "not"
            }
            viewModel.onTriggerEvent(TimelineActions.Join, model, post.referenceId)
        }
    }
}
