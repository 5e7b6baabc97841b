/*
 * Stores each edit of the email text. Non-empty input clears both the error flag and the message,
 * while emptying the field leaves any error that is already shown in place.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

internal class EmailTextHandler(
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
