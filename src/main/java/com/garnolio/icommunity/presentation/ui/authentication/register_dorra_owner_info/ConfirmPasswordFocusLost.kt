/*
 * Runs as the keyboard action for the confirm-password field; its KeyboardActionScope argument is
 * never used. The view model is validated first, then the field's valid flag is copied from the
 * shared validation result, and focus advances only after both error states are read.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

// Validates the confirmation and moves on only when it has no error and matches the password
internal class ConfirmPasswordFocusLost(
    val viewModel: RegisterOwnerInfoViewModel,
    val validState: MutableState<Boolean>,
    val validationResult: MutableState<Pair<Boolean, String>>,
    val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {

    override fun invoke(focusState: KeyboardActionScope) {
        // Validation has to run first, because the checks below read error states that this call
        // may update.
        viewModel.validateConfirmPassword()
        // This copies whatever the first flag of the validation result holds at this moment into
        // the field's own valid state.
        validState.value = validationResult.value.first
        // Both flags must be false to move on, so a confirmation that has no error of its own but
        // differs from the password keeps focus here.
        if (!viewModel.confirmPasswordError.value.first && !viewModel.passwordMatchError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
