/*
 * Runs when the confirm-email field's keyboard action fires: it asks the view model to validate
 * the confirmation, copies the validity flag from confirmEmailState into validState, and may move
 * focus on.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class ConfirmEmailActionHandler(private val model:RegisterOwnerInfoViewModel,private val validState:MutableState<Boolean>,private val confirmEmailState:MutableState<Pair<Boolean, String>>,private val focusManager:FocusManager) : @ParameterName(name = "newValue") (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        model.validateConfirmEmail()
        validState.value =
            confirmEmailState.value.first
        // Focus moves only when both flags are false, so a mismatch with the email field alone
        // keeps the cursor here.
        if (!model.confirmEmailError.value.first && !model.emailMatchError.value
                .first
        ) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
