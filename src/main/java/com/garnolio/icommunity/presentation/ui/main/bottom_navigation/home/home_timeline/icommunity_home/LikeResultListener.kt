/*
 * Opens the likes sheet for a post. It stores the given likes list and search text in the actions
 * view model, loads like images, logs an analytics event, then shows ViewLikesFragment in the
 * child fragment manager.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garnolio.icommunity.domain.social.LikesItem
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineFragment
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesFragment

internal class LikeResultListener(private val fragment: HomeTimelineFragment) : Function1<Pair<ArrayList<*>, String>, Unit> {
    override fun invoke(p1: Pair<ArrayList<*>, String>) {
        fragment.actionsViewModel.likes.value = p1.first as ArrayList<LikesItem>
        (fragment.actionsViewModel.searchText as MutableLiveData<String>).value = p1.second
        // An empty list still opens the sheet but skips the image load.
        if (p1.first.size > 0) fragment.actionsViewModel.loadLikeImages()
        fragment.viewModel.analytics.logEvent("Timeline Like", "Timeline")
        ViewLikesFragment().apply { arguments = Bundle() }.show(
            fragment.childFragmentManager,
            TimelineFragment::class.simpleName
        )
    }
}
