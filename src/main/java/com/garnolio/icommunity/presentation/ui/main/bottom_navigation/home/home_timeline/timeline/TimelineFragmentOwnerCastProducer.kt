package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Casts whatever the factory returns to ViewModelStoreOwner; null or any other type throws.
 */
internal class TimelineFragmentOwnerCastProducer(private val factory: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        return factory.invoke() as ViewModelStoreOwner
    }
}
