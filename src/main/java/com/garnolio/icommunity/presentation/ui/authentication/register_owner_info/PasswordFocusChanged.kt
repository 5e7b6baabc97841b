package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

// Keyboard action of the password field: validates it and moves on to the next field when it is valid.
internal class PasswordFocusChanged(
    private val model: RegisterOwnerInfoViewModel,
    private val hasError: MutableState<Boolean>,
    private val errorState: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {

    override fun invoke(state: KeyboardActionScope) {
        model.validatePassword()
        // The flag is copied from the passed-in state right after validation, so it is current
        // only when that state is the model's password error state.
        hasError.value = errorState.value.first
        if (!model.passwordError.value.first) {
            // Focus advances only when the model's password error is clear.
            focusManager.moveFocus(focusDirection = FocusDirection.Next)
        }
    }
}
