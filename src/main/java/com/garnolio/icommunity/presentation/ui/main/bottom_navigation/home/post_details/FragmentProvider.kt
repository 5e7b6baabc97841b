/*
 * Returns the fragment it was built with, unchanged, each time it is called.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
