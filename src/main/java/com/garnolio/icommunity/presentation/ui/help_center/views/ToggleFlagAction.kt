/*
 * Callable action that flips visibleState on each call, so two calls restore the original value.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

class ToggleFlagAction(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = !visibleState.value
    }
}
