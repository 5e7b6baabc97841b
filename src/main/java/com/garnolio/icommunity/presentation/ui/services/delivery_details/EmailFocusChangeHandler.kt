package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState

internal class EmailFocusChangeHandler(
    val view: DeliveryDetailsView,
    val emailError: MutableState<Boolean>,
    val emailResult: MutableState<Pair<Boolean, String>>,
    val focusManager: FocusManager
) : (FocusState) -> Unit {
    /**
     * Runs when focus changes on the email field: once the field loses focus, validates and
     * mirrors the result into the error flag.
     */
    override fun invoke(it: FocusState) {
        if (it.isFocused) return
        view.viewModel?.validateEmail()
        // Reads emailResult after validateEmail so the flag reflects this validation.
        emailError.value = emailResult.value.first
    }
}
