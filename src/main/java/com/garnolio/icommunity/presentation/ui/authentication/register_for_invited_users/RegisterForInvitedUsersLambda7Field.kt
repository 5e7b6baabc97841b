package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import b3.m0_2

import j1.o0_2

/**
 * Date picker result handler: stores the picked value and clears the second field's error if it is
 * non-empty.
 */
internal class RegisterForInvitedUsersLambda7Field(
    private val text: o0_2<String>,
    private val viewModel: RegisterForInvitedUserViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        text.value = value
        if (value.isNotEmpty()) {
            viewModel.secondError.value = m0_2.h(viewModel.validationState, false, false, "")
        }
    }
}
