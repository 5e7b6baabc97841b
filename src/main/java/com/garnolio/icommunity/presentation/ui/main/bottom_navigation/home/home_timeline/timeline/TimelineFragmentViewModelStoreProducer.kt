/*
 * Returns the ViewModelStore of the owner; reading owner.value resolves the Lazy on first use.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import androidx.lifecycle.ViewModelStoreOwner

internal class TimelineFragmentViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    override fun invoke(): Any? {
        return owner.value.viewModelStore
    }
}
