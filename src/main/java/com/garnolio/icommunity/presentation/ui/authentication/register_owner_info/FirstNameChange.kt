/*
 * Handles each first-name edit: stores the new text and, when it is non-empty, resets
 * isGenderPicked and the first-name error pair.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class FirstNameChange(private val text: MutableState<String>, private val model: RegisterOwnerInfoViewModel) : Function1<String, Unit> {
    public override fun invoke(value: String) {
        text.value = value
        // Typing clears any error that is being shown
        if (value.isNotEmpty()) {
            // Emptying the field skips this block, so an error already shown stays.
            model.isGenderPicked.value = false
            model.firstNameError.value = Pair(false, "")
        }
    }
}
