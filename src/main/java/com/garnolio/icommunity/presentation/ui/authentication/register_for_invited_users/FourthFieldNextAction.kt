/*
 * Handles the keyboard's next action on the password field by validating through the view model,
 * syncing the error flag and moving focus on.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

private class FourthFieldNextAction(
    private val model: RegisterForInvitedUserViewModel,
    private val errorShown: MutableState<Boolean>,
    private val error: MutableState<Pair<Boolean,String>>,
    private val focusManager: FocusManager
):
        (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        model.validatePassword()
        // Copies the flag only after validatePassword has run, so it reflects whatever that call
        // left in the passed-in error state.
        errorShown.value = error.value.first
        // Focus stays put unless both the password and confirm-password errors are clear.
        if (!model.passwordError.value.first && !model.confirmPasswordError.value.first) focusManager.moveFocus(FocusDirection.Next)
    }
}
