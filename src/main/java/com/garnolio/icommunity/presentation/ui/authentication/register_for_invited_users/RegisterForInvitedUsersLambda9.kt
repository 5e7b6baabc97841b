package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import b3.m0_2

import j1.o0_2

/**
 * Stores each edit, clearing the second field's error once it is non-empty.
 */
internal class RegisterForInvitedUsersLambda9(
    private val textState: o0_2<String>,
    private val viewModel: RegisterForInvitedUserViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        textState.value = value
        // Empty input keeps any existing error visible.
        if (value.isNotEmpty()) {
            viewModel.secondError.value = m0_2.h(viewModel.validationState, false, false, "")
        }
    }
}
