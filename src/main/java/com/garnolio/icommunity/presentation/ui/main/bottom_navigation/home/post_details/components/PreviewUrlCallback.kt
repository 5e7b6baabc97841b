/*
 * Publishes a URL supplied by the caller as the view model's preview URL, without touching the
 * post's stored value.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

internal class PreviewUrlCallback(
    private val itemView: PostDetailsItemView,
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        itemView.viewModel.previewUrl.setValue(url)
    }
}
