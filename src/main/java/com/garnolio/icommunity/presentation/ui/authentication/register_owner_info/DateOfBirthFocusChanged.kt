package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

// Keyboard action of the date of birth field: validates it and moves on to the next field when it is valid.
internal class DateOfBirthFocusChanged(
    private val model: RegisterOwnerInfoViewModel,
    private val hasError: MutableState<Boolean>,
    private val errorState: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {

    override fun invoke(state: KeyboardActionScope) {
        model.validateDateOfBirth()
        // The flag is copied from the passed-in error state after validation, so it reflects the
        // new result only if that state is the model's date of birth error state.
        hasError.value = errorState.value.first
        if (!model.dateOfBirthError.value.first) {
            // Focus moves only when the model's own date of birth error is clear; otherwise focus
            // stays on the field.
            focusManager.moveFocus(focusDirection = FocusDirection.Next)
        }
    }
}
