package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import b3.m0_2

import j1.o0_2

/**
 * Stores each edit, clearing the first field's error once it is non-empty.
 */
internal class RegisterForInvitedUsersLambda5(
    private val textState: o0_2<String>,
    private val viewModel: RegisterForInvitedUserViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        textState.value = value
        // Clearing empty input would hide an error for a field that is still empty.
        if (value.isNotEmpty()) {
            viewModel.firstError.value = m0_2.h(viewModel.validationState, false, false, "")
        }
    }
}
