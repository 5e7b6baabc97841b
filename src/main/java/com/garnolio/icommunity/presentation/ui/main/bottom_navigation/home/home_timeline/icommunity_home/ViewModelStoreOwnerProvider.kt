/*
 * Casts the provider's fragment to ViewModelStoreOwner, which androidx Fragment implements.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val owner: FragmentProvider) : Function0<ViewModelStoreOwner> {
    override fun invoke() = owner() as ViewModelStoreOwner
}
