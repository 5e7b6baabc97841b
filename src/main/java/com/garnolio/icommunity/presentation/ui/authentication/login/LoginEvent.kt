package com.garnolio.icommunity.presentation.ui.authentication.login

/**
 * What a login step asks the view model to do next: sign in, or check the app version.
 */
sealed class LoginEvent {
    /**
     * The events carry no data. Credentials and version details are read by the view model itself.
     */
    object Login : LoginEvent()
    object CheckVersion : LoginEvent()
}
