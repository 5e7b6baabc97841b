package com.garnolio.icommunity.presentation.ui.services.delivery_details

import d1.j_2
import j1.o0_2
import y1.f_2

internal class EmailFocusChangeHandler(
    val view: DeliveryDetailsView,
    val emailError: o0_2<Boolean>,
    val emailResult: o0_2<Pair<Boolean, String>>,
    val focusManager: f_2
) : Function1<j_2, Unit> {
    /**
     * Runs when focus changes on the email field: validates, mirrors the result into the error
     * flag, then moves focus only if the result holds no error.
     */
    override fun invoke(it: j_2) {
        view.viewModel?.validateEmail()
        // Reads emailResult after validateEmail so the flag reflects this validation.
        emailError.value = emailResult.value.first
        // Move focus on only when validation found no error
        if (!view.viewModel?.emailResultState?.value?.first!!) {
            focusManager.k(1)
        }
    }
}
