package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import d1.j_2

import j1.o0_2

import kotlin.Pair

import y1.f_2

/**
 * Runs when the first field's keyboard action fires: validates the field and moves focus on if it
 * is valid.
 */
internal class RegisterForInvitedUsersLambda4(
    private val viewModel: RegisterForInvitedUserViewModel,
    private val acceptedState: o0_2<Boolean>,
    private val errorState: o0_2<Pair<Boolean, String>>,
    private val focusManager: f_2
) : Function1<j_2, Unit> {
    override fun invoke(scope: j_2) {
        viewModel.validateFirstField()
        // Copies the first element of the error pair into acceptedState after validation has run.
        val (error) = errorState.value
        acceptedState.value = error

        // Focus stays on the field while it has an error.
        if (viewModel.firstError.value.first.not()) focusManager.k(1)
    }
}
