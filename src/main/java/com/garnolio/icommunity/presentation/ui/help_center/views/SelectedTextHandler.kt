/*
 * Writes each selected string straight into the shared state, with no validation or error
 * handling.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

internal class SelectedTextHandler(
    private val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(v: String) {
        text.value = v
    }
}
