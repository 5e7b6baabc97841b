package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel

/**
 * Click of the logout text: revokes the saved refresh token so the user can sign in with another
 * account. The result arrives in the view model's logoutResult.
 */
internal class LogoutClickAction(private val view: AccountSetupView) : () -> Unit {
    override fun invoke() {
        val viewModel = view.viewModel
        // The token is read from preferences at click time, so the value saved last is the one
        // sent.
        viewModel.logout(RefreshTokenRequestModel(refreshToken = viewModel.preferenceHelper.refreshToken))
    }
}
