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
     * Runs when focus changes on the email field: validates, mirrors the result into the error
     * flag, then moves focus only if the result holds no error.
     */
    override fun invoke(it: FocusState) {
        view.viewModel?.validateEmail()
        // Reads emailResult after validateEmail so the flag reflects this validation.
        emailError.value = emailResult.value.first
        // Move focus on only when validation found no error
        if (!view.viewModel?.emailResultState?.value?.first!!) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
