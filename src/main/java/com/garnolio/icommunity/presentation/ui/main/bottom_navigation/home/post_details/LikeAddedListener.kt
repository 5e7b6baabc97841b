package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import android.os.Bundle

import com.garnolio.icommunity.domain.social.LikesItem
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesFragment

class LikeAddedListener(
    private val fragment: PostDetailsFragment,
) : Function1<Pair<ArrayList<*>, Any?>, Unit> {
    /**
     * The pair holds the liked users first and the sheet title second. Both are pushed to
     * actionsViewModel before the sheet opens.
     */
    override fun invoke(it: Pair<ArrayList<*>, Any?>) {
        fragment.actionsViewModel.likes.value = it.first as ArrayList<LikesItem>
        fragment.actionsViewModel.searchText.value = it.second as String?

        // With an empty like list, image loading is skipped.
        if (it.first.size > 0) {
            fragment.actionsViewModel.loadLikeImages()
        }

        // analytics: timeline like
        fragment.viewModel.analytics.logEvent("Timeline Like", "Timeline")

        // A new sheet is shown on every call, each with an empty arguments Bundle.
        ViewLikesFragment().apply {
            arguments = Bundle()
            show(fragment.childFragmentManager, PostDetailsFragment::class.simpleName)
        }
    }
}
