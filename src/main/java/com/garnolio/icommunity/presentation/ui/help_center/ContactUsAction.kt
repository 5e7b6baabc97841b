package com.garnolio.icommunity.presentation.ui.help_center

/**
 * Actions of the help-center contact form: loading (LoadDistricts / Idle), the field "done"
 * keys that re-run one validator, the submit click and the final Submitted send.
 */
sealed class ContactUsAction {
    object Idle : ContactUsAction()
    object LoadDistricts : ContactUsAction()
    object Hide : ContactUsAction()
    object Show : ContactUsAction()
    object Send : ContactUsAction()
    /**
     * ContactUsView sends this from the name field's Next key. The property field sends
     * DescriptionFieldDone.
     */
    object SubjectFieldDone : ContactUsAction()
    object DescriptionFieldDone : ContactUsAction()
    object PhoneFieldDone : ContactUsAction()
    object EmailFieldDone : ContactUsAction()
    /**
     * Sent by the submit button. Submitted is the separate final send.
     */
    object SubmitClicked : ContactUsAction()
    object Submitted : ContactUsAction()
}

/** Events of the help-center page itself. */
sealed class HelpCenterEvent {
    object LoadCommunityInfo : HelpCenterEvent()
}
