/*
 * Does no checking of its own: it copies the passed result's flag into isValid, and the focus step
 * depends only on the first name error the view model already holds, which was last set by typing
 * or by other code.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlin.Pair

// Keyboard "next" action of the first name field: moves on only when there is no error
internal class FirstNameValidationAction(
    private val isValid: MutableState<Boolean>,
    private val result: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager,
    private val viewModel: RegisterOwnerInfoViewModel
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(p1: KeyboardActionScope) {
        isValid.value = result.value.first
        if (!viewModel.firstNameError.value.first) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
