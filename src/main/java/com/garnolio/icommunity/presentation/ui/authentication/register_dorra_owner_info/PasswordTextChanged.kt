/*
 * Handles password edits; the text is stored in visitingList as that name stands.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState

internal class PasswordTextChanged(
    val visitingList: MutableState<String>,
    val viewModel: RegisterOwnerInfoViewModel
) : (String) -> Unit {

    override fun invoke(it: String) {
        visitingList.value = it
        // Any non-empty edit clears the password error and re-checks the match, so a mismatch
        // message updates as the user types.
        if (it.length > 0) {
            viewModel.showPasswordFlag.value = false
            viewModel.passwordError.value = Pair(false, "")
            viewModel.validatePasswordMatch()
        }
    }
}
