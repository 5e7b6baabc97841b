/*
 * Keyboard-action handler for the email field: it validates the email through the view model,
 * mirrors emailState's flag into validState, and moves focus to the next field only when
 * emailError is clear.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class EmailActionHandler(private val model:RegisterOwnerInfoViewModel,private val validState:MutableState<Boolean>,private val emailState:MutableState<Pair<Boolean, String>>,private val focusManager:FocusManager) : @ParameterName(name = "newValue") (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        model.validateEmail()
        validState.value =
            emailState.value.first
        // Unlike the confirm-email handler, no match check gates focus here.
        if (!model.emailError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
