/*
 * Click handler for the proceed button that forwards the tap to the view model's proceedClick.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

internal class RegisterForInvitedUsersProceedClick(private val viewModel: RegisterForInvitedUserViewModel) :
    Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.proceedClick()
        return Unit
    }
}
