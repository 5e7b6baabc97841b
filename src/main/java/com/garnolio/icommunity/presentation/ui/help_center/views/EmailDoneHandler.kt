/*
 * The Done keyboard action for the email field. It reports the event, copies the validation error
 * flag into hasError, and moves focus to the next field only when that flag is false.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction

internal class EmailDoneHandler(
    private val onEvent: (ContactUsAction) -> Unit,
    private val hasError: MutableState<Boolean>,
    private val validation: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onEvent(ContactUsAction.EmailFieldDone)
        // The validation state is read after onEvent returns, so any change the event handler
        // makes to it synchronously is seen here.
        hasError.value = validation.value.first
        if (!validation.value.first) focusManager.moveFocus(FocusDirection.Next)
    }
}
