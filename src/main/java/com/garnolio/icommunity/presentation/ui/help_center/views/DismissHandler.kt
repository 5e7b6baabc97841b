/*
 * A keyboard action that only hides the soft keyboard, and does nothing when no keyboard
 * controller is available.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.text.KeyboardActionScope

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class DismissHandler(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
