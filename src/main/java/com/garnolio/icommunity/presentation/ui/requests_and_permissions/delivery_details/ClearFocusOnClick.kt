package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/**
 * Keyboard action handler that drops focus from the current field.
 */
internal class ClearFocusOnClick(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        // False means focus is cleared without forcing it away.
        focusManager.clearFocus(false)
    }
}
