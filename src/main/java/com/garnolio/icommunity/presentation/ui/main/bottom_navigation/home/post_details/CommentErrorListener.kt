/*
 * Shows a toast with the comment-error string when invoked with true, reading the context and text
 * from the fragment at call time; false does nothing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import com.garnolio.pre.R

import oh.ToolbarUtils

class CommentErrorListener(
    private val fragment: PostDetailsFragment
) : Function1<Boolean?, Unit> {

    override fun invoke(isError: Boolean?) {
        if (isError!!) {
            ToolbarUtils.showToast(
                fragment.requireContext(),
                fragment.viewModel.resourceProvider.getString(R.string.post_details_comment_error)
            )
        }
    }
}
