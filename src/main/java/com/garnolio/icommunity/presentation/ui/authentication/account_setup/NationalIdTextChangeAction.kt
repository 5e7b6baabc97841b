/*
 * Filters national ID edits: text of 15 or more characters is dropped, keeping the previous value,
 * but validation still runs on every edit.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.runtime.MutableState

internal class NationalIdTextChangeAction(
    private val textState: MutableState<String>,
    private val view: AccountSetupView,
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        if (text.length < 15) {
            textState.value = text
        }

        view.viewModel.validateNationalId()
    }
}
