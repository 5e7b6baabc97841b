package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import j1.o0_2

/**
 * Copies each edit into the field's text state.
 */
internal class RegisterForInvitedUsersLambda3Field(private val textState: o0_2<String>) :
    Function1<String, Unit> {
    override fun invoke(value: String) {
        textState.value = value
    }
}
