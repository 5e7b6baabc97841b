/*
 * Supplies CreationExtras for view model creation from a lazily resolved owner. It returns the
 * owner's default extras when the owner has a default factory, and CreationExtras.Empty otherwise.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val lazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading value resolves the lazy owner on the first call.
        val ownerProducer = lazy.value
        return if (ownerProducer is HasDefaultViewModelProviderFactory) {
            ownerProducer.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
