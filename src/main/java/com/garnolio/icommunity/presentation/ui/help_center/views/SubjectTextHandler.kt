/*
 * Stores each subject edit. A non-empty value clears the error flag and message, while an empty
 * value leaves any current error as it is.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.runtime.MutableState

internal class SubjectTextHandler(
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
