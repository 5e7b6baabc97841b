/*
 * Handles each password edit: stores the text in hasError and, when it is non-empty, resets
 * isGenderPicked, clears the password error and reruns the match check.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class PasswordChanged(
    private val hasError: MutableState<String>,
    private val model: RegisterOwnerInfoViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        hasError.value = value
        if (value.isNotEmpty()) {
            model.isGenderPicked.value = false
            model.passwordError.value = false to ""
            model.validatePasswordMatch()
        }
    }
}
