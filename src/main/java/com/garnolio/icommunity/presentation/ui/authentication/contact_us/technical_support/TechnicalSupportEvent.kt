package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

/**
 * What the technical support screen asks its view model to do: load the districts, or send the
 * filled request.
 */
sealed class TechnicalSupportEvent {
    /**
     * Both events are objects because neither carries data. The request contents are read from the
     * view model's state.
     */
    object GetDistricts : TechnicalSupportEvent()
    object SendContactUsRequest : TechnicalSupportEvent()
}
