/*
 * Change callback of the phone field: it mirrors the input into the text state and, for non-empty
 * input, overwrites the view model's phone error with ValidationHelper.validate's result, so an
 * emptied field keeps its earlier error.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.runtime.MutableState
import helpers.ValidationHelper

// Typing into the field clears its error
internal class PhoneChangeHandler(
    private val text: MutableState<String>,
    private val viewModel: RegisterOwnerInfoViewModel
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        text.value = p1
        if (p1.isNotEmpty()) {
            viewModel.phoneError.value = ValidationHelper.validate(
                viewModel.isTenantSelected,
                false,
                false,
                ""
            )
        }
    }
}
