/*
 * Click handler for the like count that sets the view model's bottomSheetData to a pair of the
 * selected post's likes and a localized title string.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import com.garnolio.pre.R

import kotlin.jvm.functions.Function0

internal class OnLikeCountClick(private val view: PostDetailsItemView) : Function0<Unit> {
    override fun invoke() {

        // Nothing happens unless likes is present and likeCount is positive. A null or zero count
        // leaves bottomSheetData unchanged.
        if (view.postItem.likes != null && view.postItem.likeCount?.let { it > 0 } == true) {
            view.viewModel.bottomSheetData.setValue(
                Pair(
                    view.viewModel.selectedPostItem.value.likes!!,
                    view.viewModel.resourceProvider.getString(R.string.bottom_sheet_dialog_like)
                )
            )
        }
    }
}
