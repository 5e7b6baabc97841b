/*
 * Click handler that copies the post's urlPreview into the view model's previewUrl value when
 * invoked.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import kotlin.jvm.functions.Function0

internal class OnImageClick(private val view: PostDetailsItemView) : Function0<Unit> {
    override fun invoke() {
        view.viewModel.previewUrl
            .setValue(view.postItem.urlPreview)
    }
}
