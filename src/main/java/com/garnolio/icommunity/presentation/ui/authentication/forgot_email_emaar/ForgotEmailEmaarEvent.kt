package com.garnolio.icommunity.presentation.ui.authentication.forgot_email_emaar

/**
 * What the Emaar forgot-email screen asks its view model to do: load the communities, or send the
 * request.
 */
sealed class ForgotEmailEmaarEvent {
    /**
     * Neither event carries data. The chosen community and email live in the view model.
     */
    object GetEmaarCommunities : ForgotEmailEmaarEvent()
    object ForgetEmailRequest : ForgotEmailEmaarEvent()
}
