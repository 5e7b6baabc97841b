/*
 * Keyboard-action handler for the last-name field: it runs validateLastName, copies
 * lastNameResult's flag into validState, and advances focus only when lastNameError's flag is
 * false, so an invalid name keeps the cursor in this field.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class LastNameActionHandler(private val model:RegisterOwnerInfoViewModel,private val validState:MutableState<Boolean>,private val lastNameResult:MutableState<Pair<Boolean, String>>,private val focusManager:FocusManager) : @ParameterName(name = "newValue") (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        model.validateLastName()
        validState.value =
            lastNameResult.value.first
        if (!model.lastNameError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
