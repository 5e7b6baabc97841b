/*
 * Opens the image gallery at a chosen image: the post's image list is stored in the view model,
 * then passed with the index as a navigation argument.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import gallery.ImageGalleryDirections

internal class OpenImageViewerAction(
    private val itemView: PostDetailsItemView,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // A post with a null image list makes the click do nothing.
        itemView.postItem.images?.let { images ->
            itemView.viewModel.viewerImages.value = images
            itemView.navController.navigate(
                ImageGalleryDirections(
                    itemView.viewModel.viewerImages.value.toTypedArray(),
                    index
                )
            )
        }
    }
}
