/*
 * Opens the image gallery for the post at a given image index.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import com.garnolio.icommunity.domain.common.ImagesObject
import gallery.ImageGalleryDirections

internal class OpenImageAction(private val timelineItem: TimelineItem, private val imageIndex: Int) :
    () -> Unit {
    override fun invoke() {
        // A post with no images does nothing.
        timelineItem.postItem.images?.let {
            // The list is first stored in the view model's actionEvent, then read back and turned
            // into an array for the gallery route.
            timelineItem.viewModel.actionEvent.value = it
            timelineItem.navigate.navigate(
                ImageGalleryDirections(
                    (timelineItem.viewModel.actionEvent.value as ArrayList<ImagesObject>).toTypedArray(),
                    imageIndex
                )
            )
        }
    }
}
