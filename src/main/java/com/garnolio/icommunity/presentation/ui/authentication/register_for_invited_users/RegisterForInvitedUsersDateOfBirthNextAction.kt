/*
 * Keyboard Next action for the date-of-birth field. It runs the view model's validation, copies
 * the error flag into acceptedState, and moves focus to the next field only when the view model
 * reports no error.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.text.KeyboardActionScope

import androidx.compose.runtime.MutableState

import kotlin.Pair

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class RegisterForInvitedUsersDateOfBirthNextAction(
    private val viewModel: RegisterForInvitedUserViewModel,
    private val acceptedState: MutableState<Boolean>,
    private val errorState: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        viewModel.validateDateOfBirth()
        // Destructuring takes only the Boolean half of the pair. It is read after validation so it
        // sees any update the call made.
        val (error) = errorState.value
        acceptedState.value = error

        if (viewModel.dateOfBirthError.value.first.not()) focusManager.moveFocus(FocusDirection.Next)
    }
}
