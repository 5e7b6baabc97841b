/*
 * Runs on the email field's keyboard action: it builds an error pair from the current address,
 * appends the pair's flag to the view model's validation results, copies the passed result's flag
 * into isValid, and moves focus on only when the new email error is false.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import com.garnolio.pre.R
import kotlin.Pair
import oh.ToolbarUtils
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusDirection

// Keyboard "next" action of the email field: validates the address, then moves on when it is fine
internal class EmailValidationAction(
    private val isValid: MutableState<Boolean>,
    private val result: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager,
    private val viewModel: RegisterOwnerInfoViewModel
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(p1: KeyboardActionScope) {
        // Emptiness is tested on the raw text, so "   " is not treated as empty and goes on to the
        // format check, which receives the trimmed text.
        viewModel.emailError.value = if (viewModel.email.value.isEmpty()) {
            Pair(
                true,
                viewModel.resourceProvider.getString(R.string.register_owner_email_required)
            )
        } else {
            if (ToolbarUtils.isValidEmail(viewModel.email.value.lowercase().trim())) {
                Pair(
                    false,
                    ""
                )
            } else {
                Pair(
                    true,
                    viewModel.resourceProvider.getString(R.string.register_owner_email_format)
                )
            }
        }

        // Each key action appends one more entry, so repeated presses add repeated flags to the
        // list.
        viewModel.validationResults.add(viewModel.emailError.value.first)
        isValid.value = result.value.first
        if (!viewModel.emailError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }

    }
}
