/*
 * Handles a menu pick by closing the menu and then passing this item's post to onSelect.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.domain.social.PostItem

internal class MenuSelectAction(
    private val menuExpanded: MutableState<Boolean>,
    private val timelineItem: TimelineItem,
    private val onSelect: (PostItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The menu is closed first, so it stays closed even if onSelect throws.
        menuExpanded.value = false
        onSelect(timelineItem.postItem)
    }
}
