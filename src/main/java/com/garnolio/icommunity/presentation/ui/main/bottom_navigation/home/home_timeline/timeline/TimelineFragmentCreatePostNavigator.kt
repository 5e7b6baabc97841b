/*
 * When invoked with true, navigates to the post-creation destination with no arguments or options;
 * false does nothing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import androidx.navigation.fragment.NavHostFragment
import com.garnolio.pre.R

internal class TimelineFragmentCreatePostNavigator(private val fragment: TimelineFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-Boolean argument throws here.
        if (p1 as Boolean) {
            NavHostFragment.findNavController(fragment).navigate(
                R.id.navigation_post_create,
                null,
                null
            )
        }
    }
}
