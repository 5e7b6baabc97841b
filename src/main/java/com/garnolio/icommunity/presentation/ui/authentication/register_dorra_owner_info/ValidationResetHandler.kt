package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState

/**
 * Stores every keystroke. Errors are cleared only for non-empty text, so deleting all characters
 * keeps any previous error.
 */
internal class ValidationResetHandler(
    // Keep a reference to the hoisted field state so we can mirror the input back into our UI model.
    private val textState: MutableState<String>,
    // Hold the validation flags so we can clear errors when the user types.
    private val viewModel: RegisterOwnerInfoViewModel
) : (String) -> Unit {
    // Clear validation errors when the user types so the helper text can collapse.
    override fun invoke(text: String) {
        val newText = text
        // Persist the emitted text back into our composable state.
        textState.value = newText
        // Clear the error state whenever there is text again.
        if (newText.length > 0) {
            // Typing also clears showPasswordFlag, not just emailError.
            viewModel.showPasswordFlag.value = false
            // Reset the error pair so it stops reporting validation errors.
            viewModel.emailError.value = Pair(first = false, second = "")
        }
    }

}
