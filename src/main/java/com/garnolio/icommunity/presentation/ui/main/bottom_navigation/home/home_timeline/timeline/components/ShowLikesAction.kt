/*
 * Click callback that publishes the post's likes paired with a localized bottom-sheet title
 * through the view model's likesEvents state.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import com.garnolio.pre.R

class ShowLikesAction(
    private val item: TimelineItem,
): () -> Unit {
    /**
     * Does nothing unless likes is set and the count is positive.
     */
    override fun invoke() {
        with(item) {
            // A null likeCount makes the let return null, and null == true is false, so a missing
            // count is treated like zero.
            if (postItem.likes != null && postItem.likeCount?.let { it > 0 } == true) {
                val pair = postItem.likes!! to
                        this.viewModel.resourceProvider.getString(R.string.bottom_sheet_dialog_like)
                viewModel.likesEvents.value = pair
            }
        }
    }
}
