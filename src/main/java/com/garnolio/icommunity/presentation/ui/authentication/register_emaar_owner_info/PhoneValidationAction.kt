/*
 * Keyboard action of the phone field: it asks the view model to validate the phone, copies the
 * passed result's flag into isValid, and advances focus when the view model's phone error flag is
 * false.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlin.Pair

// Keyboard "next" action of the phone field: validates the number, then moves on when it is fine
internal class PhoneValidationAction(
    private val isValid: MutableState<Boolean>,
    private val result: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager,
    private val viewModel: RegisterOwnerInfoViewModel
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(p1: KeyboardActionScope) {
        // This call comes before the flag check, so any change it makes to the phone error is seen
        // by the focus decision below.
        viewModel.validatePhone()
        isValid.value = result.value.first
        if (!viewModel.phoneError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
