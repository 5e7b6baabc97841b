/*
 * Click callback that writes the post's preview URL into the view model's errorMessages state,
 * where observers of that state receive it.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

class OpenPreviewAction(
    private val item: TimelineItem,
): () -> Unit {
    override fun invoke() {
        item.viewModel.errorMessages.value = item.postItem.urlPreview
    }
}
