/*
 * Handles the national ID keyboard action: it revalidates, copies the first element of the result
 * pair into the required state, and hides the keyboard only when the view model's validation pair
 * has false as its first element.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.foundation.text.KeyboardActionScope

import androidx.compose.runtime.MutableState

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class NationalIdDoneAction(
    private val view: AccountSetupView,
    private val isNationalIdRequiredState: MutableState<Boolean>,
    private val resultState: MutableState<Pair<Boolean, String>>,
    private val onDone: SoftwareKeyboardController?,
) : Function1<KeyboardActionScope, Unit> {

    override fun invoke(scope: KeyboardActionScope) {
        view.viewModel.validateNationalId()
        isNationalIdRequiredState.value = resultState.value.first

        if (view.viewModel.nationalIdValidation.value.first.not()) {
            onDone?.hide()
        }
    }
}
