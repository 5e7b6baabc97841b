/*
 * Handles email edits by saving the text and, for non-empty input, resetting isGenderPicked,
 * clearing emailError and rechecking the confirmation against the changed email.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class EmailChangeHandler(private val emailText:MutableState<String>,private val model:RegisterOwnerInfoViewModel) : @ParameterName(name = "start") (String) -> Unit {
    override fun invoke(p1: String) {
        emailText.value = p1
        // An empty string only updates the text, so earlier errors stay shown.
        if (emailText.value.length > 0) {
            model.isGenderPicked.value = false
            model.emailError.value =
                Pair(
                    false,
                    ""
                )
            model.validateEmailMatch()
        }
    }
}
