/*
 * Runs as the keyboard action for the password field, ignoring its KeyboardActionScope argument.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

// Validates the password and moves on to the next field when it has no error
internal class PasswordFocusLost(
    val viewModel: RegisterOwnerInfoViewModel,
    val validState: MutableState<Boolean>,
    val validationResult: MutableState<Pair<Boolean, String>>,
    val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {

    override fun invoke(focusState: KeyboardActionScope) {
        // This call comes before the check below so that the error state read there reflects the
        // current password.
        viewModel.validatePassword()
        // The field's valid flag mirrors the shared validation result, not the password error
        // itself.
        validState.value = validationResult.value.first
        // Only the password's own error blocks moving on; a mismatch with the confirmation does
        // not stop focus here.
        if (!viewModel.passwordError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
