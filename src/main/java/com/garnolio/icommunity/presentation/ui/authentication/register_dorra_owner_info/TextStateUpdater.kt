package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState

/**
 * Writes each emitted string into the hoisted state. An empty string is stored as-is.
 */
internal class TextStateUpdater(
    // Keep a reference to the mutable state so we can keep the field in sync.
    private val textState: MutableState<String>
) : (String) -> Unit {
    // Update the value whenever the field emits a new string.
    override fun invoke(text: String) {
        val value = text
        // Keep the value inside our hoisted state.
        textState.value = value
    }
}
