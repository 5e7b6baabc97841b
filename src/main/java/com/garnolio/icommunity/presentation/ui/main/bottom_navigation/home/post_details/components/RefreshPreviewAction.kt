/*
 * Republishes the post's stored preview URL to the view model, for example after
 * SetUrlPreviewFromList has filled it in.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

internal class RefreshPreviewAction(
    private val itemView: PostDetailsItemView,
) : Function0<Unit> {
    override fun invoke() {
        itemView.viewModel.previewUrl.setValue(
            itemView.postItem.urlPreview
        )
    }
}
