/*
 * Returns the fragment itself as the owner, typed Any? to fit the producer signature.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import androidx.fragment.app.Fragment

internal class TimelineFragmentSelfOwnerProducer(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        return fragment
    }
}
