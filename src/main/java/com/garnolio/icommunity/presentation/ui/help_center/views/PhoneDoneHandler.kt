/*
 * The Done keyboard action for the phone field. It sends PhoneFieldDone, mirrors the first value
 * of the validation Pair into hasError, and advances focus only when there is no error.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction

internal class PhoneDoneHandler(
    private val onEvent: (ContactUsAction) -> Unit,
    private val hasError: MutableState<Boolean>,
    private val validation: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onEvent(ContactUsAction.PhoneFieldDone)
        // This read happens after onEvent has run, so a synchronous validation update triggered by
        // the event is reflected in hasError.
        hasError.value = validation.value.first
        if (!validation.value.first) focusManager.moveFocus(FocusDirection.Next)
    }
}
