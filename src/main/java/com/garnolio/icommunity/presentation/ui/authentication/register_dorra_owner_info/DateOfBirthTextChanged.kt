/*
 * Handles each edit of the date-of-birth field by storing the new text in the given state.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState

internal class DateOfBirthTextChanged(
    val visitingDate: MutableState<String>,
    val viewModel: RegisterOwnerInfoViewModel
) : (String) -> Unit {

    override fun invoke(it: String) {
        visitingDate.value = it
        // Empty text only updates the stored value, so an earlier error stays visible until
        // something is typed.
        if (it.length > 0) {
            viewModel.showPasswordFlag.value = false
            viewModel.dateOfBirthError.value = Pair(false, "")
        }
    }
}
