/*
 * Navigates from the home timeline to the post creation destination when passed true; false does
 * nothing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.navigation.fragment.NavHostFragment
import com.garnolio.pre.R

internal class PostCreateListener(private val fragment: HomeTimelineFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            NavHostFragment.findNavController(fragment).navigate(R.id.navigation_post_create, null, null)
        }
    }
}
