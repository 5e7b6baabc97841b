/*
 * Stores each edit of the second field and, for non-empty text, clears the view model's validation
 * state and gender error, then calls validatePasswordMatch.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.runtime.MutableState

private class SecondFieldTextChange(
    private val fieldValue: MutableState<String>,
    private val model: RegisterForInvitedUserViewModel
): (String) -> Unit {
    override fun invoke(text: String) {
        fieldValue.value = text
        // Empty text only updates the stored value and leaves the errors and validation state
        // unchanged.
        if (text.isNotEmpty()){
            model.validationState.value = false
            model.genderError.value = Pair(false, "")
            model.validatePasswordMatch()
        }
    }
}
