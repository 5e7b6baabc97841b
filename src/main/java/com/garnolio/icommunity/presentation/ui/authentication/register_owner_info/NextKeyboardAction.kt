/*
 * Keyboard action that runs validatePhone on the view model and then moves focus to the next field
 * only if the phone error flag is false afterwards.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class NextKeyboardAction(
    private val viewModel: RegisterOwnerInfoViewModel,
    private val isGenderPickedState: MutableState<Boolean>,
    private val passwordMatchErrorState: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {

    override fun invoke(p1: KeyboardActionScope) {

        // validate
        viewModel.validatePhone()
        isGenderPickedState.value = passwordMatchErrorState.value.first

        // A true flag keeps focus on the current field.
        if (!viewModel.phoneError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }

    }

}
