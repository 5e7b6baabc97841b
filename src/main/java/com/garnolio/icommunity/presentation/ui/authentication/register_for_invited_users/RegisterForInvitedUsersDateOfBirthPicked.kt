/*
 * Receives a picked date string, stores it in the bound text state and, when non-empty, recomputes
 * the view model's date-of-birth error.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import helpers.ValidationHelper

import androidx.compose.runtime.MutableState

internal class RegisterForInvitedUsersDateOfBirthPicked(
    private val text: MutableState<String>,
    private val viewModel: RegisterForInvitedUserViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        text.value = value
        if (value.isNotEmpty()) {
            // The result comes from validationState and the fixed arguments; the picked string
            // itself is not passed to validate.
            viewModel.dateOfBirthError.value = ValidationHelper.validate(viewModel.validationState, false, false, "")
        }
    }
}
