/*
 * Opens the likes bottom sheet from a Pair argument. The Pair's first item, a list of likes, and
 * its second item, a search text, go into actionsViewModel. Like images load only for a non-empty
 * list. An analytics event is logged, then ViewLikesFragment is shown on the child fragment
 * manager.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesFragment
import java.util.ArrayList

internal class TimelineFragmentLikesSheetOpener(private val fragment: TimelineFragment) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Any argument that is not a Pair throws here.
        val pair = p1 as Pair<*, *>
        (fragment.actionsViewModel.likes as MutableLiveData<Any?>).value = pair.first
        (fragment.actionsViewModel.searchText as MutableLiveData<Any?>).value = pair.second

        // first must be an ArrayList or this cast throws; for an empty list, the sheet still opens
        // but no images are loaded.
        if ((pair.first as ArrayList<*>).size > 0) fragment.actionsViewModel.loadLikeImages()
        fragment.viewModel.analytics.logEvent("Timeline Like", "Timeline")
        val likesFragment = ViewLikesFragment()
        likesFragment.arguments = Bundle()
        likesFragment.show(
            fragment.childFragmentManager,
            TimelineFragment::class.simpleName
        )
    }
}
