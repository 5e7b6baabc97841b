package com.garnolio.icommunity.presentation.ui.authentication.forgot_email

/** What the forgot-email screen asks its view model to do: load the districts, or send the request. */
sealed class ForgotEmailEvent {
    /**
     * Neither event carries data. The view model holds what the request needs.
     */
    object GetDistricts : ForgotEmailEvent()
    object ForgetEmail : ForgotEmailEvent()
}
