/*
 * Callable action that sets visibleState to false on every call, so repeated calls leave it false.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

class DismissFlagAction(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
