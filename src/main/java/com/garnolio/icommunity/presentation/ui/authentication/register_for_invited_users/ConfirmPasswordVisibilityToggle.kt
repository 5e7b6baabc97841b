/*
 * Inverts the shared Boolean state on each call, so any composable reading that state recomposes
 * with the opposite visibility value.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.runtime.MutableState

private class ConfirmPasswordVisibilityToggle(
        private val visibility: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            visibility.value = !visibility.value
        }
}
