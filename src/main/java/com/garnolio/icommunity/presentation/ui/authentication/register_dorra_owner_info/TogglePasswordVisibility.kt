/*
 * Inverts the shared Boolean state on each call, so two calls restore the original value.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibility(
    val visibilityState:MutableState<Boolean>
):()->Unit {
    override  fun invoke() {
        visibilityState.value = !visibilityState.value
    }
}
