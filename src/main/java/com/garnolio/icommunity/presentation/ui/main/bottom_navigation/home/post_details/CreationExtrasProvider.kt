/*
 * Supplies creation extras from a lazily resolved owner: the owner's default extras when it offers
 * a default factory, otherwise the empty extras.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Resolves the lazy owner on the first call.
        val owner = owner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
