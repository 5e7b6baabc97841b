package com.garnolio.icommunity.presentation.ui.services.delivery_details

import d1.j_2
import j1.o0_2
import y1.f_2

internal class PhoneFocusChangeHandler(
    val view: DeliveryDetailsView,
    val phoneError: o0_2<Boolean>,
    val phoneResult: o0_2<Pair<Boolean, String>>,
    val focusManager: f_2
) : Function1<j_2, Unit> {
    /**
     * Runs when focus changes on the phone field: validates, mirrors the result into the error
     * flag, then moves focus only if the result holds no error.
     */
    override fun invoke(it: j_2) {
        view.viewModel?.validatePhone()
        // Reads phoneResult after validatePhone so the flag reflects this validation.
        phoneError.value = phoneResult.value.first
        // Move focus on only when validation found no error
        if (!view.viewModel?.phoneResultState?.value?.first!!) {
            focusManager.k(1)
        }
    }
}
