/*
 * Holds the owner sign-up form state and turns it into a registration request. Each input is a
 * Compose state string with a matching (flag, message) error pair. proceedClick asks the
 * repository whether Play Services are available, then runs every validator, each of which writes
 * its error pair and appends its flag to one shared list. Only when no flag is true does it fill
 * signupRequestModel and fire SendRegisterRequest. onTriggerEvent collects repository flows into
 * communityDetails or registerResponse, and copies each emission's status into communityName.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.pre.R
import resource.Resource
import java.util.Calendar
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AuthRepository
import datetime.DateAndTimeUtils
import oh.ToolbarUtils

/**
 * Shared by validatePassword and validateConfirmPassword: a length of 7 fails and a length of 8
 * passes.
 */
private const val MIN_PASSWORD_LENGTH = 8

@HiltViewModel
class RegisterOwnerInfoViewModel @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    private val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    dateAndTimeUtils: DateAndTimeUtils,
    val analytics: AnalyticsLogger
) : ViewModel() {

    /**
     * Read from preferences once, at construction, and then held as Compose state.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val email = mutableStateOf("")
    val confirmEmail = mutableStateOf("")
    val phone = mutableStateOf("")
    val countryCode = mutableStateOf("")
    val dateOfBirth = mutableStateOf("")
    val password = mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val isFirstLoad = mutableStateOf(false)
    val isTermsAccepted = mutableStateOf(false)
    /**
     * Both bounds are parsed once with the d/M/yyyy pattern; the !! makes construction throw if
     * parseDate returns null.
     */
    val minimumDate = dateAndTimeUtils.parseDate("1/1/1920", pattern = "d/M/yyyy")!!
    val maximumDate = dateAndTimeUtils.parseDate("1/1/1980", pattern = "d/M/yyyy")!!

    val calendar: Calendar = Calendar.getInstance()

    /**
     * Must be assigned before getCommunityDetails runs or proceedClick reaches its success branch;
     * either one reads it and would throw UninitializedPropertyAccessException.
     */
    lateinit var signupRequestModel: SignUpRequestModel

    /**
     * proceedClick checks male, then female, then other, so if several flags are true the first
     * one in that order becomes the request gender.
     */
    val maleSelected = mutableStateOf(false)
    val femaleSelected = mutableStateOf(false)
    val otherGenderSelected = mutableStateOf(false)
    val isGenderPicked = mutableStateOf(false)


    /**
     * Validation errors.
     * pair.first = flag, pair.second = error message.
     */
    val firstNameError = mutableStateOf(Pair(false, ""))
    val lastNameError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))
    val confirmEmailError = mutableStateOf(Pair(false, ""))
    val emailMatchError = mutableStateOf(Pair(false, ""))
    val phoneError = mutableStateOf(Pair(false, ""))
    val dateOfBirthError = mutableStateOf(Pair(false, ""))
    val passwordError = mutableStateOf(Pair(false, ""))
    val confirmPasswordError = mutableStateOf(Pair(false, ""))
    val passwordMatchError = mutableStateOf(Pair(false, ""))
    val genderError = mutableStateOf(Pair(false, ""))

    /**
     * Error message if Google Play Services is not installed on device.
     */
    val showNoGoogleServicesError = mutableStateOf(false)
    /**
     * Stays empty until proceedClick's unavailable branch fills it.
     */
    var noGoogleServicesMessage = ""

    /**
     * Validation results. Add the error flag of each validation function to this list
     * and check if the list contains true values.
     */
    private val validationResults = mutableListOf<Boolean>()

    /**
     * Null until the first emission of the register flow.
     */
    val registerResponse = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    var isLoading = false

    var pendingText: String? = null
    var pendingInput = ""
    var pendingOutput = ""


    var dialogNavigation: AuthenticationClickType? = null

    /**
     * Takes the status of whichever flow emitted last, community details or registration, starting
     * from Status.DEFAULT.
     */
    val communityName = mutableStateOf(Status.DEFAULT)
    val communityDetails = mutableStateOf<Resource<CommunityDetails>?>(null)

    /**
     * launchIn starts a separate collector in viewModelScope, so this returns at once. Each call
     * adds another collector. The !! throws if communityId is null.
     */
    private suspend fun getCommunityDetails() {
        repository.fetchCommunityDetails(signupRequestModel.communityId!!, "terms")
            .onEach {
                communityDetails.value = it
                communityName.value = it.status
            }
            .launchIn(viewModelScope)
    }

    /**
     * Same pattern as getCommunityDetails: results reach the UI only through registerResponse and
     * communityName.
     */
    private suspend fun sendOwnerRegisterRequest() {
        repository.sendOwnerRegisterRequest(signupRequestModel)
            .onEach {
                registerResponse.value = it
                communityName.value = it.status
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only emptiness is checked here; the date's range is not tested in this method.
     */
    fun validateDateOfBirth() {
        dateOfBirthError.value =
            if (dateOfBirth.value.isEmpty()) Pair(
                true,
                resourceProvider.getString(R.string.register_owner_date_of_birth_required)
            ) else Pair(false, "")
        validationResults.add(dateOfBirthError.value.first)
    }

    /**
     * The format check runs on a lowercased, trimmed copy, and confirmEmail itself is left
     * unchanged.
     */
    fun validateConfirmEmail() {
        confirmEmailError.value = if (confirmEmail.value.isEmpty()) Pair(
            true,
            resourceProvider.getString(R.string.register_owner_confirm_email_required)
        )
        else {
            if (ToolbarUtils.isValidEmail(confirmEmail.value.lowercase().trim())
            ) Pair(false, "")
            else Pair(
                true,
                resourceProvider.getString(R.string.register_owner_confirm_email_format)
            )
        }
        validationResults.add(confirmEmailError.value.first)
    }

    /**
     * Length counts the raw value, spaces included. For example, "abc" gives the length error and
     * "abcdefgh" passes.
     */
    fun validateConfirmPassword() {
        confirmPasswordError.value = if (confirmPassword.value.isEmpty()) Pair(
            true,
            resourceProvider.getString(R.string.register_owner_confirm_password_required)
        ) else {
            if (confirmPassword.value.length < MIN_PASSWORD_LENGTH) Pair(
                true,
                resourceProvider.getString(R.string.register_owner_confirm_password_length)
            )
            else Pair(false, "")
        }

        validationResults.add(confirmPasswordError.value.first)
    }

    /**
     * Same empty-then-format rule as validateConfirmEmail, applied to the email field.
     */
    fun validateEmail() {
        emailError.value =
            if (email.value.isEmpty()) Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_required)
            )
            else {
                if (ToolbarUtils.isValidEmail(email.value.lowercase().trim())
                ) Pair(false, "")
                else Pair(
                    true,
                    resourceProvider.getString(R.string.register_owner_email_format)
                )
            }
        validationResults.add(emailError.value.first)
    }

    fun validateEmailMatch() {
        if (email.value.isNotEmpty() && confirmEmail.value.isNotEmpty()) {
            emailMatchError.value = if (email.value == confirmEmail.value) Pair(false, "")
            else Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_match)
            )
        }
        validationResults.add(emailMatchError.value.first)
    }

    fun validateFirstName() {
        firstNameError.value =
            if (firstName.value.isEmpty()) Pair(
                true,
                resourceProvider.getString(R.string.register_owner_first_name_required)
            )
            else Pair(false, "")

        validationResults.add(firstNameError.value.first)
    }

    /**
     * An error only when none of the three gender flags is set.
     */
    fun validateGender() {
        genderError.value = if (!maleSelected.value && !femaleSelected.value && !otherGenderSelected.value) {
            Pair(true, resourceProvider.getString(R.string.register_owner_gender_error))
        } else {
            Pair(false, "")
        }
        validationResults.add(genderError.value.first)
    }

    fun validateLastName() {
        lastNameError.value =
            if (lastName.value.isEmpty()) Pair(
                true,
                resourceProvider.getString(R.string.register_owner_last_name_required)
            )
            else Pair(false, "")

        validationResults.add(lastNameError.value.first)
    }

    /**
     * Same rule as validateConfirmPassword: an empty value gets the required message, and fewer
     * than 8 characters gets the length message.
     */
    fun validatePassword() {
        passwordError.value = if (password.value.isEmpty()) Pair(
            true,
            resourceProvider.getString(R.string.register_owner_password_required)
        ) else {
            if (password.value.length < MIN_PASSWORD_LENGTH) Pair(
                true,
                resourceProvider.getString(R.string.register_owner_password_length)
            )
            else Pair(false, "")
        }

        validationResults.add(passwordError.value.first)
    }

    /**
     * Like validateEmailMatch, the pair keeps its previous value when either password is empty.
     * The comparison is exact, without trimming.
     */
    fun validatePasswordMatch() {
        if (password.value.isNotEmpty() && confirmPassword.value.isNotEmpty()) {
            passwordMatchError.value = if (password.value == confirmPassword.value) Pair(false, "")
            else Pair(
                true,
                resourceProvider.getString(R.string.register_owner_password_match)
            )
        }
        validationResults.add(passwordMatchError.value.first)
    }

    /**
     * This validator also changes input. After a valid check, one leading '0' is dropped from
     * phone.value, so "0612345678" becomes "612345678". Validity is tested on a trimmed copy, but
     * the zero test reads the raw first character.
     */
    fun validatePhone() {
        phoneError.value = if (phone.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
        } else {
            if (ToolbarUtils.isValidPhone(phone.value.lowercase().trim()
                )
            ) {
                //If phone starts with '0', remove it
                if (phone.value[0] == '0') {
                    phone.value = phone.value.substring(startIndex = 1, endIndex = phone.value.length)
                }
                Pair(false, "")
            }
            else Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_format)
            )
        }
        validationResults.add(phoneError.value.first)
    }

    /**
     * Both branches only start flow collection, so this coroutine ends quickly and the results
     * arrive later through state.
     */
    fun onTriggerEvent(event: RegisterEvent) {
        viewModelScope.launch {
            when (event) {
                RegisterEvent.FetchCommunityDetails -> {
                    getCommunityDetails()
                }
                RegisterEvent.SendRegisterRequest -> {
                    sendOwnerRegisterRequest()
                }
            }
        }
    }

    /**
     * Runs once the repository has learned whether Google Play Services answer. When they do not,
     * no field is validated and only the Play Services error flag is raised.
     */
    fun proceedClick() = repository.onAuthStateChanged { isPlayServicesAvailable: Boolean ->
        if (isPlayServicesAvailable) {

            //clear validation results for new validation
            validationResults.clear()

            // Every validator runs, rather than stopping at the first failure, so all error
            // messages appear together. validatePhone must run before the request is filled,
            // because it may strip the leading zero from phone.
            validateFirstName()
            validateLastName()
            validateEmail()
            validateConfirmEmail()
            validateEmailMatch()
            validatePhone()
            validateDateOfBirth()
            validatePassword()
            validateConfirmPassword()
            validatePasswordMatch()
            validateGender()

            //If validationResults does not contain true i.e. no error found
            if (!validationResults.any { it }) {
                // Names are copied as typed. Email is trimmed and lowercased, and password is only
                // trimmed. mobile joins the two fields, for example "+44" + "612345678" gives
                // "+44612345678".
                signupRequestModel.firstName = firstName.value
                signupRequestModel.lastName = lastName.value
                signupRequestModel.email = email.value.trim().lowercase()
                signupRequestModel.mobile = countryCode.value + phone.value.trim()
                signupRequestModel.dateOfBirth = dateOfBirth.value
                signupRequestModel.password = password.value.trim()
                if (maleSelected.value) {
                    signupRequestModel.gender = "male"
                } else if (femaleSelected.value) {
                    signupRequestModel.gender = "female"
                } else if(otherGenderSelected.value) {
                    signupRequestModel.gender = "other"
                }

                // These request fields are constant strings, set on every successful proceed.
                signupRequestModel.platform = "android"
                signupRequestModel.flag = "primary"
                signupRequestModel.appVersion = "4.1.6"
                signupRequestModel.appId = FlavorParams.APP_ID
                // The device token is read from preferences at the moment of sending.
                signupRequestModel.deviceToken = preferenceHelper.firebaseInstanceID

                analytics.logEvent("Sign up", "Authentication")
                // The outcome reaches the UI through registerResponse, not through a return value.
                onTriggerEvent(RegisterEvent.SendRegisterRequest)
            }
        } else {
            // The message is set before the flag, so anything that reacts to the flag already
            // finds the text filled in.
            noGoogleServicesMessage = resourceProvider.getString(R.string.login_user_error_no_google_services)
            showNoGoogleServicesError.value = true
        }
    }


}
