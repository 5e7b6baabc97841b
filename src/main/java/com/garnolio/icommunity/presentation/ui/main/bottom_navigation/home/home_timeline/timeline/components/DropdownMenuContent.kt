/*
 * Builds the one dropdown entry shown for a timeline post, chosen by who wrote it and whether it
 * is already reported. Each entry gets its own click handler, and each handler except the inert
 * one closes the menu through the shared menuExpanded state.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.domain.social.PostItem

internal class DropdownMenuContent(
    private val timelineItem: TimelineItem,
    private val menuExpanded: MutableState<Boolean>,
    private val onSelect: (PostItem) -> Unit
) {
    @Composable
    operator fun invoke(p1: ColumnScope) = with(p1) {
        with(timelineItem) {
            // A post with no author gives a null userId here, so it never matches a non-null
            // current user and falls to the report branches.
            val userId = postItem.author?.userId
            val isCurrentUser =
                userId.equals(viewModel.preferenceHelper.userId)

            // Inside with(timelineItem), this is the timeline item, which MenuSelectAction needs
            // in order to hand its post to onSelect.
            if (isCurrentUser) {
                DropdownMenuItem(
                    onClick = MenuSelectAction(menuExpanded, this, onSelect),
                    content = deletePostMenuItem
                )
            } else {
                // An already reported post shows a disabled-looking entry whose click does
                // nothing, so it cannot be reported twice from here.
                if (postItem.reported) {
                    DropdownMenuItem(
                        onClick = NoOpAction,
                        content = reportedPostMenuItem
                    )
                } else {
                    DropdownMenuItem(
                        onClick = ReportPostAction(this, menuExpanded),
                        content = reportPostMenuItem
                    )
                }
            }
        }
    }
    

}
