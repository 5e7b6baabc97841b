/*
 * Writes each phone edit into the text state. Any non-empty value resets the error flag and
 * message, while an empty value keeps the current error state.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

internal class PhoneTextHandler(
    private val text: MutableState<String>,
    private val hasError: MutableState<Boolean>,
    private val validation: MutableState<Pair<Boolean, String>>
) : (String) -> Unit {
    override fun invoke(v: String) {
        text.value = v
        if (v.isNotEmpty()) {
            hasError.value = false
            validation.value = Pair(false, "")
        }
    }
}
