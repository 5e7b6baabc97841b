/*
 * Callback for a timeline item that, when invoked, sends a Like event to the item's view model
 * with a request built from the post's type, id and likes.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineActions

class LikePostAction(
    private val item: TimelineItem,
): () -> Unit {
    override fun invoke() {
        with(item){
            // The first argument is sent as null and the flag as the string "true"; likes goes as
            // its string form.
            viewModel.onTriggerEvent(
                TimelineActions.Like,
                PostActionRequestModel(
                    null,
                    postItem.postType,
                    postItem.postId,
                    "true",
                    postItem.likes.toString()
                )
            )
        }
    }
}
