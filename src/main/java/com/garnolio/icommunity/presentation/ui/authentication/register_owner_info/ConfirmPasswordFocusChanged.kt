package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

// Keyboard action of the confirm password field: validates it and hides the keyboard when both checks pass.
internal class ConfirmPasswordFocusChanged(
    private val model: RegisterOwnerInfoViewModel,
    private val hasError: MutableState<Boolean>,
    private val errorState: MutableState<Pair<Boolean, String>>,
    private val onDone: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {

    override fun invoke(state: KeyboardActionScope) {
        model.validateConfirmPassword()
        // The flag is read from the passed-in state after validation, so it matches only if that
        // is the confirm password error state.
        hasError.value = errorState.value.first
        // The keyboard hides only when both the field error and the password match error are
        // clear; a null controller does nothing.
        if (!model.confirmPasswordError.value.first && !model.passwordMatchError.value.first) {
            onDone?.hide()
        }
    }
}
