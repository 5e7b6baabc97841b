/*
 * Handles the next key on the gender field: it runs gender validation in the view model, mirrors
 * the error flag into errorShown and advances focus only when no gender error remains.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

private class SecondFieldNextAction(
    private val model : RegisterForInvitedUserViewModel,
    private val errorShown: MutableState<Boolean>,
    private val error: MutableState<Pair<Boolean,String>>,
    private val focusManager: FocusManager
) :
        (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        model.validateGender()
        // Set after validateGender so the flag matches any update that call made to the passed-in
        // error state.
        errorShown.value = error.value.first
        // When a gender error remains, focus stays on this field.
        if (!model.genderError.value.first) focusManager.moveFocus(FocusDirection.Next)
    }
}
