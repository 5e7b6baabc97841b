/*
 * Resolves the lazy owner and returns its ViewModelStore, typed as Any.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : Function0<Any> {
    override fun invoke(): Any = lazy.value.viewModelStore
}
