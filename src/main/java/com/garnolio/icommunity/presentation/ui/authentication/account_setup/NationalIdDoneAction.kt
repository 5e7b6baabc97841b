package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import d1.j_2

import j1.o0_2

import kotlin.Pair

import q2.i1_2

internal class NationalIdDoneAction(
    private val view: AccountSetupView,
    private val isNationalIdRequiredState: o0_2<Boolean>,
    private val resultState: o0_2<Pair<Boolean, String>>,
    private val onDone: i1_2?,
) : Function1<j_2, Unit> {

    /**
     * Validation runs first so the required flag copies the fresh result instead of the previous
     * one.
     */
    override fun invoke(scope: j_2) {
        view.viewModel.validateNationalId()
        isNationalIdRequiredState.value = resultState.value.first

        // The done callback fires only when validation reports no failure; a null callback is
        // skipped.
        if (view.viewModel.nationalIdValidation.value.first.not()) {
            onDone?.a()
        }
    }
}
