/*
 * Checks every field of the invited-user registration form and, when no check fails, copies the
 * form values into the view model's shared sign-up request and asks the view model to send it. The
 * repository's auth callback supplies the Boolean. When it is false, an error dialog is shown
 * instead and no check runs. The class reads and writes the view model's public state directly. It
 * relies on each validate function appending exactly one failure flag to validationResults.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import com.garnolio.pre.R

/**
 * Triggers the action to register a member
 */
class ProceedClickLambda (private val vm: RegisterForInvitedUserViewModel): (Boolean) -> Unit {
    override fun invoke(canClick: Boolean) {
        val value = vm
        if (canClick) {
            // The list must be emptied first because the gender select functions also append
            // flags. A stale true from an earlier toggle would otherwise block the request.
            value.validationResults.clear()
            // Runs before mobile is copied below, because validatePhone may strip a leading zero
            // from phoneNumber.
            value.validatePhone()
            value.validateDateOfBirth()
            value.validatePassword()
            value.validateConfirmPassword()
            value.validatePasswordMatch()
            value.validateGender()
            // Six flags are expected here, true meaning failure. For example, if only the password
            // check fails, any finds one true and nothing is sent.
            val validationPassed = !value.validationResults.any { it }
            if (validationPassed) {
                val dob = value.dateOfBirth.value
                val request = value.signUpRequest
                request.dateOfBirth = dob
                request.password = value.password.value.trim()
                // The select functions keep at most one of these true, and the gender check above
                // guarantees that one is set.
                if (value.maleSelected.value) {
                    request.gender = "male"
                } else if (value.femaleSelected.value) {
                    request.gender = "female"
                } else if (value.otherSelected.value) {
                    request.gender = "other"
                }
                request.firstName = value.firstName.value
                request.lastName = value.lastName.value
                request.mobile = value.phoneNumber.value
                request.email = value.email.value
                request.platform = "android"
                request.appVersion = "4.1.6"
                request.appId = FlavorParams.APP_ID
                request.deviceToken = value.preferenceHelper.firebaseInstanceID
                // Reads invitedUserInformation, so FetchCommunityDetails must already have run, or
                // this access throws.
                request.communityId = value.invitedUserInformation.communityId
                request.unit = value.unitName
                request.unitId = value.unitId
                request.unitName = value.unitName
                value.analytics.logEvent("Sign up", "Authentication")
                // Launches a coroutine in the view model that sends the filled signUpRequest.
                value.onTriggerEvent(RegisterEvent.SendRegisterRequest)
            }
        } else {
            value.errorMessage = value.resourceProvider.getString(R.string.login_user_error_no_google_services)
            value.showErrorDialog.value = true
        }
    }
}
