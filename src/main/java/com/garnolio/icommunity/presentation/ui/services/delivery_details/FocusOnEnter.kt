/*
 * A keyboard-action callback that moves focus to the next focusable element, so the IME action
 * steps through the form's fields.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class FocusOnEnter(
    private val functions: FocusManager
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        functions.moveFocus(FocusDirection.Next)
    }

}
