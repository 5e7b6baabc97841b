/*
 * Flips the given Boolean state on each call; PasswordVisibilityButton uses it as its click
 * handler.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val form: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        form.value = !form.value
    }
}
