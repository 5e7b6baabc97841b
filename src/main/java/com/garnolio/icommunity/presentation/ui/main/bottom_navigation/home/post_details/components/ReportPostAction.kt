/*
 * Reports a post from the dropdown. It collapses the menu, builds a request naming the post by
 * public id and type, and sends it to the view model as a ReportPost timeline action.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineItemClickAction

internal class ReportPostAction(
    private val itemView: PostDetailsItemView,
    private val expandedState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // The menu is closed even when no report ends up being sent.
        expandedState.value = false
        val viewModel = itemView.viewModel
        val postItem = itemView.postItem

        // Users cannot report their own posts
        val requestItem =
            if ((viewModel.preferenceHelper.userId
                    .equals(postItem.author?.userId, ignoreCase = false))
            ) {
                // A null request skips the dispatch below; a null author id counts as the viewer's
                // own post only if the stored user id is also null.
                null
            } else {
                PostActionRequestModel().also {
                    it.id = postItem.publicId
                    it.type = postItem.postType
                }
            }
        requestItem?.let {
            viewModel.onTimelineItemClickAction(
                TimelineItemClickAction.ReportPost,
                requestItem
            )
        }
    }
}
