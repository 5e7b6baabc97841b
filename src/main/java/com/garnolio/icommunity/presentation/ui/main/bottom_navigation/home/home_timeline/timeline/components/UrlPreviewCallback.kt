/*
 * Keeps the first URL of a list as the post's urlPreview; an empty list or an empty first entry
 * leaves the old preview in place.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

internal class UrlPreviewCallback(
    private val timelineItem: TimelineItem
) : (ArrayList<String>) -> Unit {
    override fun invoke(urls: ArrayList<String>) {
        if (urls.size > 0 && urls[0].isNotEmpty())
            timelineItem.postItem.urlPreview = urls[0]
    }
}
