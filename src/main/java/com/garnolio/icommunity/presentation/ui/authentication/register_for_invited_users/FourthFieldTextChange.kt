/*
 * Stores each edit of the password field and, for non-empty input, resets the view model's
 * validation state and password error before re-checking that the passwords match.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.runtime.MutableState

private class FourthFieldTextChange(
    private val fieldValue: MutableState<String>,
    private val model: RegisterForInvitedUserViewModel
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        fieldValue.value = text
        // When the text is empty, only the value is saved; errors and validation state stay as
        // they were.
        if (text.isNotEmpty()){
            model.validationState.value = false
            model.passwordError.value = Pair(false, "")
            model.validatePasswordMatch()
        }
    }
}
