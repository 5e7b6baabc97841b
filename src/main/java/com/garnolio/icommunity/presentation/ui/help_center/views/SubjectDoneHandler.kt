/*
 * The Done keyboard action for the subject field. It sends SubjectFieldDone, copies the validation
 * error flag into hasError, and moves focus to the next field only when that flag is false.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction

internal class SubjectDoneHandler(
    private val onEvent: (ContactUsAction) -> Unit,
    private val hasError: MutableState<Boolean>,
    private val validation: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onEvent(ContactUsAction.SubjectFieldDone)
        // This reads validation after onEvent, so a synchronous update made by the event
        // determines both the error and the focus move.
        hasError.value = validation.value.first
        if (!validation.value.first) focusManager.moveFocus(FocusDirection.Next)
    }
}
