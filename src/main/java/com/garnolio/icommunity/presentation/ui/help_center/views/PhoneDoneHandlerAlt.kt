/*
 * Handles the Done key on a phone field. It emits PhoneFieldDone, sets hasError from the
 * validation flag, and moves focus forward only when that flag is false.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction

internal class PhoneDoneHandlerAlt(
    private val onEvent: (ContactUsAction) -> Unit,
    private val hasError: MutableState<Boolean>,
    private val validation: MutableState<Pair<Boolean, String>>,
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onEvent(ContactUsAction.PhoneFieldDone)
        // Because the flag is read after onEvent, any state change the event makes synchronously
        // decides whether focus moves.
        hasError.value = validation.value.first
        if (!validation.value.first) focusManager.moveFocus(FocusDirection.Next)
    }
}
