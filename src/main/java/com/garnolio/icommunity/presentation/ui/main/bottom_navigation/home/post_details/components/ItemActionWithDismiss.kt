/*
 * Menu click handler that first collapses the dropdown through the shared expanded flag, then
 * hands the shown post to the caller's callback.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.domain.social.PostItem

internal class ItemActionWithDismiss(
    private val expandedState: MutableState<Boolean>,
    private val itemView: PostDetailsItemView,
    private val onAction: (PostItem) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // The flag is already false by the time the callback runs.
        expandedState.value = false

        onAction.invoke(itemView.postItem)
    }
}
