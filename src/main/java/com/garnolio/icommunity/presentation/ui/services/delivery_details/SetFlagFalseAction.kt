package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/**
 * Keyboard action that drops focus (without forcing it) whatever scope is passed; the scope
 * argument is ignored.
 */
class SetFlagFalseAction(private val flag: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        flag.clearFocus(false)
    }
}
