/*
 * Callable action that writes false into visibleState, whatever value it held before.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

class ClearFlagAction(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
