/*
 * Holds the owner registration form for a community and turns it into a sign-up request. Compose
 * screens read and write the field, gender and error states. proceedClick hands a callback to the
 * repository, and only when that callback gets true does it run six validators; each one appends
 * its error flag to a shared list. If no flag is true, the request model is filled from the
 * fields, navigation arguments and preferences, and the repository flow is collected into result
 * and status. userInformation must be assigned before a valid form is submitted.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import repository.AuthRepository

import app.analytics.AnalyticsLogger

import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.icommunity.domain.authentication.DorraCheckIdInformation
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import dagger.hilt.android.lifecycle.HiltViewModel

import resource.Resource

import helpers.isValidEmail as isEmail

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import javax.inject.Inject

@HiltViewModel
class RegisterOwnerInfoViewModel @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    private val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * LiveData backed by the saved-state key, starting as an empty string when the key is absent;
     * proceedClick still maps a null value to an empty string.
     */
    val communityId = savedStateHandle.getLiveData("communityId", "")
    val communityName = savedStateHandle.getLiveData("communityName", "")
    /**
     * Read only when a valid form is submitted, where its clientCode becomes the request id;
     * reading it before assignment throws.
     */
    lateinit var userInformation: DorraCheckIdInformation
    var dialogNavigation: AuthenticationClickType? = null
    /**
     * One request object is reused, so each valid submit overwrites the fields it sets.
     */
    private val signUpRequest = SignUpRequestModel()

    val firstName = mutableStateOf("")
    val email = mutableStateOf("")
    val mobile = mutableStateOf("")
    val lastName = mutableStateOf("")
    val dateOfBirth = mutableStateOf("")
    val password = mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val termsAccepted = mutableStateOf(false)
    val newsletterAccepted = mutableStateOf(false)
    val maleSelected = mutableStateOf(false)
    val femaleSelected = mutableStateOf(false)
    val otherGenderSelected = mutableStateOf(false)
    val showPasswordFlag = mutableStateOf(false)
    /**
     * Each error state pairs a flag, true when invalid, with the message to show, which is empty
     * when valid.
     */
    val emailError = mutableStateOf(Pair(false, ""))
    val unusedError = mutableStateOf(Pair(false, ""))
    val dateOfBirthError = mutableStateOf(Pair(false, ""))
    val passwordError = mutableStateOf(Pair(false, ""))
    val confirmPasswordError = mutableStateOf(Pair(false, ""))
    val passwordMatchError = mutableStateOf(Pair(false, ""))
    val genderError = mutableStateOf(Pair(false, ""))
    var pendingValue: String = ""
    var pendingLabel: String = ""
    val showGoogleServicesError = mutableStateOf(false)
    var errorMessage: String = ""
    /**
     * Gets one flag per validator call; only proceedClick clears it, so validators called from
     * elsewhere keep appending until the next submit.
     */
    private val validationResults = arrayListOf<Boolean>()

    val status = mutableStateOf(Status.DEFAULT)

    val response = mutableStateOf<Resource<CommunityDetails>?>(null)
    val result = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    fun validateEmail() {
        emailError.value = when {
            email.value.isEmpty()
            -> Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
            email.value.trim().lowercase().isEmail()
            -> Pair(false, "")
            else -> Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
        }
        // Appends true when the email is invalid, which blocks submission in proceedClick.
        validationResults.add(emailError.value.first)
    }

    fun validateDateOfBirth() {
        // Only presence is checked here; the value is sent as typed.
        dateOfBirthError.value = when {
            dateOfBirth.value.isEmpty()
            -> Pair(true, resourceProvider.getString(R.string.register_owner_date_of_birth_required))
            else -> Pair(false, "")
        }
        validationResults.add(dateOfBirthError.value.first)
    }

    fun validatePassword() {
        passwordError.value = when (password.value.isEmpty()) {
            true -> Pair(true, resourceProvider.getString(R.string.register_owner_password_required))
            else -> {
                // The length is counted before trimming: "abcde" (5 chars) fails and "abcdef" (6)
                // passes.
                if (password.value.length < 6)
                    Pair(true, resourceProvider.getString(R.string.register_owner_password_length))
                else
                    Pair(false, "")
            }
        }
        validationResults.add(passwordError.value.first)
    }

    fun validateConfirmPassword() {
        confirmPasswordError.value = when (confirmPassword.value.isEmpty()) {
            true -> {
                Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_required))
            }
            else -> {
                // Applies the same six-character minimum as the password, on the untrimmed
                // confirmation.
                if (confirmPassword.value.length < 6)
                    Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_length))
                else
                    Pair(false, "")
            }
        }
        validationResults.add(confirmPasswordError.value.first)
    }

    fun validatePasswordMatch() {
        // The previous match result is kept while either field is still empty
        if (password.value.isNotEmpty() && confirmPassword.value.isNotEmpty()) {
            // The comparison is exact and case-sensitive, with no trimming on either side.
            passwordMatchError.value = if (password.value == confirmPassword.value) Pair(false, "") else Pair(true,
                resourceProvider.getString(R.string.register_owner_password_match)
            )
        }
        // A kept earlier result is still appended, so a stale mismatch continues to block
        // submission.
        validationResults.add(passwordMatchError.value.first)
    }

    fun getMaleSelectedState(): MutableState<Boolean> {
        // Returns the live state itself, so a caller writing to it changes maleSelected directly.
        return maleSelected
    }

    fun getFemaleSelectedState(): MutableState<Boolean> {
        return femaleSelected
    }

    fun getOtherGenderSelectedState(): MutableState<Boolean> {
        return otherGenderSelected
    }

    fun validateGender() {
        // Fails only when no flag is set; several flags set at once still pass.
        genderError.value = if (!maleSelected.value && !femaleSelected.value && !otherGenderSelected.value) {
            Pair(true, resourceProvider.getString(R.string.register_owner_gender_error))
        } else {
            Pair(false, "")
        }
        validationResults.add(genderError.value.first)
    }

    private suspend fun sendOwnerRegisterRequest() {
        // The flow is launched in viewModelScope, so this returns at once and each emission
        // updates result and status until the ViewModel is cleared.
        repository.sendDorraOwnerRegisterRequest(signUpRequest).onEach {
            result.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    // Runs once the repository has learned whether Google services are available on the device
    fun proceedClick() = repository.onAuthStateChanged { showGoogle ->

        if (showGoogle) {
            // Clearing first keeps flags from earlier validator calls from blocking this submit.
            validationResults.clear()
            validateEmail()
            validateDateOfBirth()
            validatePassword()
            validateConfirmPassword()
            validatePasswordMatch()
            validateGender()

            // Submission goes ahead only when every flag appended by the six validators is false.
            if (!validationResults.any { it }) {
                signUpRequest.firstName = firstName.value
                signUpRequest.email = email.value.trim().lowercase()
                signUpRequest.mobile = mobile.value.trim()
                signUpRequest.dateOfBirth = dateOfBirth.value
                signUpRequest.password = password.value.trim()
                // If several gender flags are set, male wins over female and female over other;
                // with none set, the gender left from any earlier submit stays.
                if (maleSelected.value)
                    signUpRequest.gender = "male"
                else if (femaleSelected.value)
                    signUpRequest.gender = "female"
                else if (otherGenderSelected.value)
                    signUpRequest.gender = "other"
                signUpRequest.platform = "android"
                signUpRequest.flag = "primary"
                signUpRequest.appVersion = "4.1.6"
                signUpRequest.appId = FlavorParams.APP_ID
                signUpRequest.deviceToken = preferenceHelper.firebaseInstanceID
                // A null LiveData value becomes an empty string, so the request always carries a
                // non-null id and name.
                signUpRequest.communityId = communityId.value ?: ""
                signUpRequest.communityName = communityName.value ?: ""
                signUpRequest.id = userInformation.clientCode
                analytics.logEvent("Sign up", "Authentication")

                // The call needs a coroutine because sendOwnerRegisterRequest is a suspend
                // function.
                viewModelScope.launch {
                    sendOwnerRegisterRequest()
                }
            }
        } else {
            // When the callback gets false, no validation runs and the screen is signalled to show
            // the Google services message.
            errorMessage = resourceProvider.getString(R.string.login_user_error_no_google_services)
            showGoogleServicesError.value = true
        }
    }
}
