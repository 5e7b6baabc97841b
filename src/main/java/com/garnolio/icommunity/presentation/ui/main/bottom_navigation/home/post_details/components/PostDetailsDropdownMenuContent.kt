/*
 * Fills the post-details dropdown with one entry, chosen by who is viewing. The author gets an
 * entry that dismisses the menu and hands the post to onAction. Other users get a report entry, or
 * an inert reported entry once the selected post has reporters.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.domain.social.PostItem

@Composable
internal fun ColumnScope.PostDetailsDropdownMenuContent(
    expandedState: MutableState<Boolean>,
    itemView: PostDetailsItemView,
    onAction: (PostItem) -> Unit,
) {
    // The author of the post gets a different menu entry than other users
    if (itemView.postItem.author?.userId.equals(
            itemView.viewModel.preferenceHelper.userId,
            ignoreCase = false
        )
    ) {
        DropdownMenuItem(
            onClick = ItemActionWithDismiss(expandedState, itemView, onAction),
            content = deletePostMenuItem
        )
    } else {
        // Reporters are read from the view model's selected post, not itemView.postItem, so this
        // relies on both describing the same post.
        if (itemView.viewModel.selectedPostItem.value.reportersList.isNullOrEmpty()) {
            DropdownMenuItem(
                onClick = ReportPostAction(itemView, expandedState),
                content = reportPostMenuItem
            )

        } else {
            // NoOpAction leaves expandedState untouched, so tapping this entry does not close the
            // menu by itself.
            DropdownMenuItem(
                onClick = NoOpAction,
                content = reportedPostMenuItem
            )
        }
    }
}
