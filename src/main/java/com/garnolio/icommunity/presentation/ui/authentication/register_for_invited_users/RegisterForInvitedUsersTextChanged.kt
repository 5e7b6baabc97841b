/*
 * Plain change handler that only writes the new text into the bound state, with no validation.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.runtime.MutableState

internal class RegisterForInvitedUsersTextChanged(private val textState: MutableState<String>) :
    Function1<String, Unit> {
    override fun invoke(value: String) {
        textState.value = value
    }
}
