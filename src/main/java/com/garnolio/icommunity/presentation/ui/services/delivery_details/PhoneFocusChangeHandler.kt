/*
 * Validates the phone field on each focus event and copies the result's error flag into local
 * error state.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState

internal class PhoneFocusChangeHandler(
    val view: DeliveryDetailsView,
    val phoneError: MutableState<Boolean>,
    val phoneResult: MutableState<Pair<Boolean, String>>,
    val focusManager: FocusManager
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        // Validation runs on every focus change, whether the field is gaining or losing focus.
        view.viewModel?.validatePhone()
        phoneError.value = phoneResult.value.first
        // Move focus on only when the field is not focused and validation found no error
        if (!it.isFocused && !view.viewModel?.phoneResultState?.value?.first!!) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
