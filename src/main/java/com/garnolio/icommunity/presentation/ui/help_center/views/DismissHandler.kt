package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.text.KeyboardActionScope

import q2.i1_2

/**
 * A null controller makes this action do nothing.
 */
internal class DismissHandler(
    private val keyboardController: i1_2?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.a()
    }
}
