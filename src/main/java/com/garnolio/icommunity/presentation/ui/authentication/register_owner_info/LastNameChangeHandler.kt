/*
 * Handles last-name edits by storing the text and, for non-empty input, resetting isGenderPicked
 * and clearing lastNameError to false with an empty message.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class LastNameChangeHandler(private val lastNameText:MutableState<String>,private val model:RegisterOwnerInfoViewModel) : @ParameterName(name = "start") (String) -> Unit {
    override fun invoke(p1: String) {
        lastNameText.value = p1
        // reset last name error
        if (lastNameText.value.length > 0) {
            model.isGenderPicked.value = false
            model.lastNameError.value = Pair(
                false,
                ""
            )
        }
    }
}
