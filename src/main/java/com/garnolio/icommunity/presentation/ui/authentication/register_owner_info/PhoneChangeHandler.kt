/*
 * Stores each phone string into the shown field; only non-empty text also clears isGenderPicked
 * and the phone error, so empty input leaves both as they were.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class PhoneChangeHandler(
    private val text: MutableState<String>,
    private val viewModel: RegisterOwnerInfoViewModel
) : (String) -> Unit {

    override fun invoke(state: String) {

        this.text.value = state

        if (state.isNotEmpty()) {

            this.viewModel.isGenderPicked.value = false
            this.viewModel.phoneError.value = Pair(false, "")

        }

    }

}
