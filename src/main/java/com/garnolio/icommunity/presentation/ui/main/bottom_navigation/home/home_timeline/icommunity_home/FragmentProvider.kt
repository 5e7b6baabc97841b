/*
 * Returns the wrapped fragment on every call, exposed to callers as Any?.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Any?> {
    override fun invoke(): Fragment = fragment
}
