/*
 * Records every phone edit. Typing a non-empty value clears the error and its message, but
 * clearing the field to empty leaves the existing error untouched.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

internal class PhoneTextHandlerAlt(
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
