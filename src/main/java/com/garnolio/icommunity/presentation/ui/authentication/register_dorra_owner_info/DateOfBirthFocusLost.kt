package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

// Validates the date of birth and moves on to the next field when it has no error
internal class DateOfBirthFocusLost(
    val viewModel: RegisterOwnerInfoViewModel,
    val validState: MutableState<Boolean>,
    val validationResult: MutableState<Pair<Boolean, String>>,
    val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {

    /**
     * Validation runs before focus moves. Focus stays on this field while dateOfBirthError reports
     * an error, so the user cannot skip past a bad date.
     */
    override fun invoke(focusState: KeyboardActionScope) {
        viewModel.validateDateOfBirth()
        validState.value = validationResult.value.first
        // The first element of the pair is the error flag, where true means invalid.
        if (!viewModel.dateOfBirthError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
