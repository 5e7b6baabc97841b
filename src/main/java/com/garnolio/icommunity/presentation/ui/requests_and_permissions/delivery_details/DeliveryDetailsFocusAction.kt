/*
 * Keyboard action for the email field. It runs email validation, then moves focus to the next
 * field only if the validation pair's Boolean is false.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class DeliveryDetailsFocusAction(
    private val view: DeliveryDetailsView,
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // Validation must run before the read below, so the flag reflects the text currently in
        // the field.
        this.view.viewModel?.validateEmail()
        val hasError = this.view.viewModel?.emailValidation?.value?.first
        if (!hasError!!) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
