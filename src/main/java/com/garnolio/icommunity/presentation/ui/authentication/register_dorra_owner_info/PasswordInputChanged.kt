/*
 * Text change handler for a password field that stores every input into the field's state.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState

internal class PasswordInputChanged(
    val inputState:MutableState<String>,
    val viewModel: RegisterOwnerInfoViewModel
):(String)->Unit {
    override  fun invoke(input: String) {
        inputState.value = input
        // Non-empty input clears showPasswordFlag and the confirm-password error, then rechecks
        // the match. Empty input, such as after deleting everything, skips all three steps.
        if(input.length>0) {
            viewModel.showPasswordFlag.value = false
            viewModel.confirmPasswordError.value = Pair(false,"")
            viewModel.validatePasswordMatch()
        }

    }
}
