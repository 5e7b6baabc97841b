/*
 * Handles each edit of the confirm-email field by storing the text and, for non-empty input,
 * resetting isGenderPicked, clearing the confirm-email error and rechecking it against the email.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class ConfirmEmailChangeHandler(private val confirmEmailText:MutableState<String>,private val model:RegisterOwnerInfoViewModel) : @ParameterName(name = "start") (String) -> Unit {
    override fun invoke(p1: String) {
        confirmEmailText.value = p1
        // Clearing the field to empty updates only the text and leaves any shown error in place.
        if (confirmEmailText.value.length > 0) {
            model.isGenderPicked.value = false
            model.confirmEmailError.value =
                Pair(
                    false,
                    ""
                )
            model.validateEmailMatch()
        }
    }
}
