/*
 * Turns the registration form's proceed action into a sign-up request once the Google services
 * check has answered. When services are available, it clears the view model's validation list and
 * runs each field check. Only if no check recorded an error does it copy the form state into
 * signupRequestModel and fire the register event. When services are unavailable, it sets the
 * message and the flag that the screen watches.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import com.garnolio.pre.R

class ProceedClickCallback(private val model: RegisterOwnerInfoViewModel) : (Boolean) -> Unit {
    override fun invoke(isGoogleServicesAvailable: Boolean) {
        if(isGoogleServicesAvailable) {
            // Results from an earlier tap would otherwise stay in the list and could block a form
            // the user has since corrected.
            model.validationResults.clear()
            // This must run before the mobile number is built below, because validatePhone can
            // strip a leading zero from phone. For example, if the format check accepts "0123"
            // with country code "+44", phone becomes "123" and mobile becomes "+44123".
            model.validatePhone()
            model.validateDateOfBirth()
            model.validatePassword()
            model.validateConfirmPassword()
            model.validatePasswordMatch()
            model.validateGender()

            if (model.validationResults.any { it }.not()) {
                model.signupRequestModel.firstName = model.firstName.value
                model.signupRequestModel.lastName = model.lastName.value
                model.signupRequestModel.email = model.email.value.trim().lowercase()
                model.signupRequestModel.mobile = model.countryCode.value + model.phone.value.trim()
                model.signupRequestModel.dateOfBirth = model.dateOfBirth.value
                model.signupRequestModel.password = model.password.value.trim()
                // The flags are checked in order, so the first one set wins; validateGender has
                // already rejected the case where none is set.
                if(model.isMale.value){
                    model.signupRequestModel.gender = "male"
                }else if(model.isFemale.value){
                    model.signupRequestModel.gender = "female"
                }else if(model.isOther.value){
                    model.signupRequestModel.gender = "other"
                }
                model.signupRequestModel.platform = "android"
                model.signupRequestModel.flag = "primary"
                model.signupRequestModel.appVersion = "4.1.6"
                model.signupRequestModel.appId = FlavorParams.APP_ID
                model.signupRequestModel.deviceToken = model.preferenceHelper.firebaseInstanceID
                model.signupRequestModel.accountId=model.accountId.value.trim()

                model.analytics.logEvent("Sign up", "Authentication")
                model.onTriggerEvent(RegisterEvent.SendRegisterRequest)
            }
        }else {
            model.errorMessage = model.resourceProvider.getString(R.string.login_user_error_no_google_services)
            model.showGoogleServicesError.value = true
        }
    }
}
