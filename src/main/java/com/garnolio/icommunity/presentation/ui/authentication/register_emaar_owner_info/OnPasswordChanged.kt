/*
 * Returns the value-change handler for the password field. It always stores the typed text, and on
 * non-empty input it also clears isTenantSelected and the password error and rechecks the match.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.Pair

@Composable
internal fun OnPasswordChanged(
    passwordText: MutableState<String>,
    model: RegisterOwnerInfoViewModel
): ((String) -> Unit) {
    return { value: String ->
        passwordText.value =
            value

        // An empty value, such as after deleting the last character, only updates the text; any
        // existing errors and isTenantSelected stay unchanged.
        if (value.isNotEmpty()) {
            model.isTenantSelected.value =
                false
            model.passwordError.value =
                Pair(
                    false,
                    ""
                )

            model.validatePasswordMatch()
        }
    }
}
