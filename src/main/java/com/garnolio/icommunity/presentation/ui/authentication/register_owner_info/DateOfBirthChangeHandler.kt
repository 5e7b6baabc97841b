/*
 * Stores each date string from the date dialog into the shown field.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class DateOfBirthChangeHandler(
    private val text: MutableState<String>,
    private val viewModel: RegisterOwnerInfoViewModel
) : (String) -> Unit {

    override fun invoke(state: String) {

        this.text.value = state

        // Only non-empty text clears isGenderPicked and the date-of-birth error; empty text leaves
        // both as they were.
        if (state.isNotEmpty()) {

            this.viewModel.isGenderPicked.value = false
            this.viewModel.dateOfBirthError.value = Pair(false, "")

        }

    }

}
