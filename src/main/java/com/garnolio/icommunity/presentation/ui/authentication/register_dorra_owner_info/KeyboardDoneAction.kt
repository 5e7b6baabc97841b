package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

// ===========================================================
// Keyboard handling: validate and advance focus
// ===========================================================
// Handle the keyboard action so we can validate and move focus forward when the input is valid.
internal class KeyboardDoneAction(
    // Keep a reference to the view-model so we can re-run validation after the IME action.
    private val viewModel: RegisterOwnerInfoViewModel,
    // Visibility flag of the validation message.
    private val visibleState: MutableState<Boolean>,
    // Validation result whose flag is mirrored into the visibility state.
    private val validationState: MutableState<Pair<Boolean, String>>,
    // Hoisted focus manager of this screen so we can move focus when the input passes.
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    // Respond to the keyboard action differently depending on whether the input passes validation.
    override fun invoke(scope: KeyboardActionScope) {
        // Trigger validation of the entered value.
        viewModel.validateEmail()
        // Mirror the validation flag into the visibility state.
        visibleState.value = validationState.value.first
        // Advance focus only when there is no error so the user lands on the next field.
        if (!viewModel.emailError.value.first) {
            // Focus advances only when validateEmail leaves the first flag of emailError false.
            // The visibility flag is copied from the separate validationState pair, so the two can
            // disagree if they are not the same state.
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
