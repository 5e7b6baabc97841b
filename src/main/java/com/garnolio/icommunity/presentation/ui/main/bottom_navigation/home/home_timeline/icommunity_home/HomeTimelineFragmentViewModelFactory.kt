package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModel factory: the owner's default factory if the owner provides one,
 * otherwise the [fragment]'s default factory.
 *
 * @property fragment the [Fragment] whose default factory is used as the fallback.
 * @property ownerLazy the lazily resolved [ViewModelStoreOwner].
 */
class HomeTimelineFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerLazy.value here resolves the owner at factory-request time; an owner that
        // does not implement HasDefaultViewModelProviderFactory yields null rather than failing
        // the cast.
        val argsFromOwner: HasDefaultViewModelProviderFactory? =
            ownerLazy.value as? HasDefaultViewModelProviderFactory
        // A null owner factory falls back to the fragment's default factory, so a factory is
        // always returned.
        return argsFromOwner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
