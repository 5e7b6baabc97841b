/*
 * Implements the function type that a DisposableEffect body expects: invoking it adds the observer
 * to the lifecycle, and the returned dispose handle removes it again.
 */
package com.garnolio.icommunity.presentation.common.classes

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

// Keeps the observer attached to the lifecycle while the effect is active.
internal class MapViewLifecycleEffect(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        lifecycle.addObserver(observer)
        // Removal is deferred to onDispose, which pairs it with the addObserver call above.
        return disposableEffectScope.onDispose { lifecycle.removeObserver(observer) }
    }
}
