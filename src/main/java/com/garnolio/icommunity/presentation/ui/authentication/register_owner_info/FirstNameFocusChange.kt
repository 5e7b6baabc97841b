/*
 * Keyboard-action handler for the first-name field: validates the name in the view model, copies
 * the error flag into isError, and moves focus on only when validation passed.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope
import kotlin.Pair

internal class FirstNameFocusChange(private val model: RegisterOwnerInfoViewModel, private val isError: MutableState<Boolean>, private val errorState: MutableState<Pair<Boolean, String>>, private val focusManager: FocusManager) : Function1<KeyboardActionScope, Unit> {
    public override fun invoke(scope: KeyboardActionScope) {
        model.validateFirstName()
        // isError is read from errorState, while the focus check below reads model.firstNameError,
        // so the two agree only when they are the same state.
        isError.value = errorState.value.first
        // Only move on to the next field when the name passed validation
        if (!(model.firstNameError.value as Pair<Boolean, String>).first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
