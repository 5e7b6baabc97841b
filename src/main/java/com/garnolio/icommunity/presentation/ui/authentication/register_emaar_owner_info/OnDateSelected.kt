/*
 * Produces the keyboard action for the date-of-birth field. It revalidates the date, copies the
 * error flag into caller-owned state, and moves focus to the next field only when the password
 * checks are clear.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlin.Pair

@Composable
internal fun OnDateSelected(
    model: RegisterOwnerInfoViewModel,
    dateOfBirthText: MutableState<Boolean>,
    errorState: MutableState<Pair<Boolean, String>>,
    focusManager: FocusManager
): (KeyboardActionScope.() -> Unit) {
    return {
        // Validation runs first, so the next line copies errorState.value.first as it stands after
        // this call.
        model.validateDateOfBirth()
        dateOfBirthText.value = errorState.value.first

        // Move to the next field only when neither password check reports an error
        if (!model.passwordError.value.first && !model.passwordMatchError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
