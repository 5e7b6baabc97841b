/*
 * Handles each edit of the confirm password field: stores the text in hasError and, when it is
 * non-empty, resets isGenderPicked, clears the confirm error and rechecks the match.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class ConfirmPasswordChanged(
    private val hasError: MutableState<String>,
    private val model: RegisterOwnerInfoViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        hasError.value = value
        if (value.isNotEmpty()) {
            model.isGenderPicked.value = false
            model.confirmPasswordError.value = false to ""
            model.validatePasswordMatch()
        }
    }
}
