/*
 * Reports a post from the dropdown menu. It closes the menu, then sends a report request for the
 * post, but only when the current user did not write it.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineActions

internal class ReportPostAction(
    private val timelineItem: TimelineItem,
    private val menuExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        val viewModel = timelineItem.viewModel
        val postItem = timelineItem.postItem
        val userId = viewModel.preferenceHelper.userId

        // This repeats the check made when the menu was built, so calling this action on the
        // user's own post sends nothing.
        if (!userId.equals(postItem.author?.userId)) {
            // The request carries only the post id and post type; the view model handles it under
            // the Report action.
            val postItemRequest = PostActionRequestModel()
            postItemRequest.id = postItem.postId
            postItemRequest.type = postItem.postType
            viewModel.onTriggerEvent(TimelineActions.Report, postItemRequest)
        }

    }
}
