/*
 * Keyboard action for the phone field: it runs the view model's phone validation, copies the
 * Boolean half of resultState into submittedState, then may move focus onward.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel
import kotlin.Pair

internal class PhoneKeyboardAction(
    private val viewModel: TechnicalSupportViewModel,
    private val submittedState: MutableState<Boolean>,
    private val resultState: MutableState<Pair<Boolean, String>>,
    private val focusRequester: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        viewModel.validatePhone()
        // This reads resultState after validatePhone has run, so it sees whatever that call left
        // there.
        submittedState.value = resultState.value.first
        // Focus stays on this field while phoneError's flag is true.
        if (!viewModel.phoneError.value.first)
            focusRequester.moveFocus(FocusDirection.Next)
    }
}
