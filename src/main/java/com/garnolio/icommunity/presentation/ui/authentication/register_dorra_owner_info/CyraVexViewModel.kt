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
class CyraVexViewModel @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    private val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    var language by mutableStateOf(preferenceHelper.selectedLanguage)
    val communityId = savedStateHandle.getLiveData("communityId", "")
    val communityName = savedStateHandle.getLiveData("communityName", "")
    /**
     * Must be set by the caller before proceedClick runs with valid input.
     */
    lateinit var userInformation: DorraCheckIdInformation
    var clickType: AuthenticationClickType? = null
    private val signUpRequest = SignUpRequestModel()

    var firstName by mutableStateOf("")
    var email by mutableStateOf("")
    var mobile by mutableStateOf("")
    var lastName by mutableStateOf("")
    var dateOfBirth by mutableStateOf("")
    var password by mutableStateOf("")
    var confirmPassword by mutableStateOf("")
    var termsAccepted by mutableStateOf(false)
    var newsletterAccepted by mutableStateOf(false)
    val maleSelected = mutableStateOf(false)
    val femaleSelected = mutableStateOf(false)
    val otherGenderSelected = mutableStateOf(false)
    var showPasswordFlag by mutableStateOf(false)
    var emailError by mutableStateOf(Pair(false, ""))
    var unusedError by mutableStateOf(Pair(false, ""))
    var dateOfBirthError by mutableStateOf(Pair(false, ""))
    var passwordError by mutableStateOf(Pair(false, ""))
    var confirmPasswordError by mutableStateOf(Pair(false, ""))
    var passwordMatchError by mutableStateOf(Pair(false, ""))
    private var genderError by mutableStateOf(Pair(false, ""))
    var pendingValue: String = ""
    var pendingLabel: String = ""
    var showGoogleServicesError by mutableStateOf(false)
    var errorMessage: String = ""
    /**
     * One entry per validator call since the last clear; true means that field has an error.
     */
    private val validationResults = arrayListOf<Boolean>()

    var status by mutableStateOf(Status.DEFAULT)
        private set

    var response by mutableStateOf<Resource<*>?>(null)
    var result by mutableStateOf<Resource<*>?>(null)

    fun validateEmail() {
        emailError = when {
            // An empty field gets the "required" message; whitespace-only input is not empty and
            // falls through to the format check after trimming.
            email.isEmpty()
            -> Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
            email.trim().lowercase().isEmail()
            -> Pair(false, "")
            else -> Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
        }
        validationResults.add(emailError.first)
    }

    fun validateDateOfBirth() {
        dateOfBirthError = when {
            dateOfBirth.isEmpty()
            -> Pair(true, resourceProvider.getString(R.string.register_owner_date_of_birth_required))
            else -> Pair(false, "")
        }
        validationResults.add(dateOfBirthError.first)
    }

    fun validatePassword() {
        passwordError = when (password.isEmpty()) {
            true -> Pair(true, resourceProvider.getString(R.string.register_owner_password_required))
            else -> {
                // Length is measured before trimming, so "  abc " counts as six characters here
                // even though only "abc" is sent.
                if (password.length < 6)
                    Pair(true, resourceProvider.getString(R.string.register_owner_password_length))
                else
                    Pair(false, "")
            }
        }
        validationResults.add(passwordError.first)
    }

    fun validateConfirmPassword() {
        confirmPasswordError = when (confirmPassword.isEmpty()) {
            true -> {
                Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_required))
            }
            else -> {
                if (confirmPassword.length < 6)
                    Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_length))
                else
                    Pair(false, "")
            }
        }
        validationResults.add(confirmPasswordError.first)
    }

    fun validatePasswordMatch() {
        // The previous match result is kept while either field is still empty
        if (password.isNotEmpty() && confirmPassword.isNotEmpty()) {
            // Compares the untrimmed values, while the request sends password.trim(); "abc123 "
            // and "abc123" are reported as a mismatch.
            passwordMatchError = if (password == confirmPassword) Pair(false, "") else Pair(true,
                resourceProvider.getString(R.string.register_owner_password_match)
            )
        }
        // Records the stored result even when the check was skipped, so a stale mismatch can still
        // block submission after one field is cleared.
        validationResults.add(passwordMatchError.first)
    }

    /**
     * Exposes the mutable state itself so the UI can toggle selection directly; validateGender
     * reads these same objects.
     */
    fun getMaleSelectedState(): MutableState<Boolean> {
        return maleSelected
    }

    fun getFemaleSelectedState(): MutableState<Boolean> {
        return femaleSelected
    }

    fun getOtherGenderSelectedState(): MutableState<Boolean> {
        return otherGenderSelected
    }

    fun validateGender() {
        genderError = if (!maleSelected.value && !femaleSelected.value && !otherGenderSelected.value) {
            Pair(true, resourceProvider.getString(R.string.register_owner_gender_error))
        } else {
            Pair(false, "")
        }
        validationResults.add(genderError.first)
    }

    private suspend fun sendOwnerRegisterRequest() {
        // The flow is collected in viewModelScope rather than in the caller, so collection
        // continues after this function returns and stops when the ViewModel is cleared.
        repository.sendDorraOwnerRegisterRequest(signUpRequest).onEach {
            result = it
            // Mirrors each emitted resource's status so the UI can follow loading, success and
            // error without reading result.
            status = it.status
        }.launchIn(viewModelScope)
    }

    // Receives whether Google services are available on the device
    fun proceedClick(): (Boolean) -> Unit = { showGoogle ->

        if (showGoogle) {
            validationResults.clear()
            validateEmail()
            validateDateOfBirth()
            validatePassword()
            validateConfirmPassword()
            validatePasswordMatch()
            validateGender()

            // Submits only when every validator added false; each validator appends one flag, so
            // the list is cleared first to drop flags from an earlier click.
            if (!validationResults.any { it }) {
                signUpRequest.firstName = firstName
                // The same trim and lowercase used in validateEmail, so the sent address is the
                // one that passed the format check.
                signUpRequest.email = email.trim().lowercase()
                signUpRequest.mobile = mobile.trim()
                signUpRequest.dateOfBirth = dateOfBirth
                signUpRequest.password = password.trim()
                // Checked in this order, so if several flags are set, male wins over female and
                // female over other; validateGender only guarantees at least one is set.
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
                // The saved-state arguments default to "", and the elvis guards against a LiveData
                // value that is still null.
                signUpRequest.communityId = communityId.value ?: ""
                signUpRequest.communityName = communityName.value ?: ""
                // Throws UninitializedPropertyAccessException if userInformation was never
                // assigned before a valid submit.
                signUpRequest.id = userInformation.clientCode
                analytics.logEvent("Sign up", "Authentication")

                viewModelScope.launch {
                    sendOwnerRegisterRequest()
                }
            }
        } else {
            errorMessage = resourceProvider.getString(R.string.login_user_error_no_google_services)
            showGoogleServicesError = true
        }
    }
}
