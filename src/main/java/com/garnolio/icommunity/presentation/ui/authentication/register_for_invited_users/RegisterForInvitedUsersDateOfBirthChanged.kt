/*
 * Handles edits to the date-of-birth field by storing the text and, for non-empty text,
 * recomputing the view model's date-of-birth error.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import helpers.ValidationHelper

import androidx.compose.runtime.MutableState

internal class RegisterForInvitedUsersDateOfBirthChanged(
    private val textState: MutableState<String>,
    private val viewModel: RegisterForInvitedUserViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        textState.value = value
        // Empty input skips validation, so the previous error value stays as it was.
        if (value.isNotEmpty()) {
            viewModel.dateOfBirthError.value = ValidationHelper.validate(viewModel.validationState, false, false, "")
        }
    }
}
