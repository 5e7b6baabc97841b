/*
 * A click callback that only reports SubmitClicked to the event sink and changes no local state.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction

internal class SubmitClickHandler(
    private val onEvent: (ContactUsAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ContactUsAction.SubmitClicked)
    }
}
