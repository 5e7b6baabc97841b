/*
 * Supplies ViewModel creation extras from a lazily resolved owner, using CreationExtras.Empty when
 * the owner offers no default provider factory.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class TimelineFragmentCreationExtrasProducer(private val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    override fun invoke(): Any? {
        // Reading owner.value resolves the Lazy on the first call.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
