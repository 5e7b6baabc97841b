/*
 * Holds the owner registration form as Compose state, checks it field by field, and sends the
 * community-details or sign-up request through AuthRepository. Each validate method writes a
 * (failed, message) pair for its field and appends the flag to validationResults, which
 * ProceedClickCallback clears beforehand and inspects afterwards. proceedClick hands that callback
 * to the repository, and onTriggerEvent starts the matching request. Each request copies its flow
 * emissions into communityDetails or registerResponse, and into the shared status.
 * signupRequestModel must be assigned before either request or the callback runs, since all of
 * them read it.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import androidx.compose.ui.platform.UriHandler
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import resource.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AuthRepository
import oh.ToolbarUtils
import javax.inject.Inject

@HiltViewModel
class RegisterOwnerInfoViewModel @Inject constructor(
    val analytics: AnalyticsLogger,
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val repository: AuthRepository
) : ViewModel() {

    lateinit var dialogNavigation: AuthenticationClickType
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    lateinit var signupRequestModel: SignUpRequestModel

    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val accountId = mutableStateOf("")
    val email = mutableStateOf("")
    val phone = mutableStateOf("")
    val countryCode = mutableStateOf("")
    val dateOfBirth = mutableStateOf("")
    val password = mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val hasAcceptedTerms = mutableStateOf(false)
    val isNotifyEnabled = mutableStateOf(false)
    val isMale = mutableStateOf(false)
    val isFemale = mutableStateOf(false)
    val isOther = mutableStateOf(false)
    val isTenantSelected = mutableStateOf(false)

    /**
     * The first value is whether the field failed and the second is the message to show; a passing
     * check resets the pair to (false, "").
     */
    val firstNameError = mutableStateOf(Pair(false, ""))
    val lastNameError = mutableStateOf(Pair(false, ""))
    val accountIdError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))
    val countryCodeError = mutableStateOf(Pair(false, ""))
    val phoneError = mutableStateOf(Pair(false, ""))
    val dateOfBirthError = mutableStateOf(Pair(false, ""))
    val passwordError = mutableStateOf(Pair(false, ""))
    val confirmPasswordError = mutableStateOf(Pair(false, ""))
    val passwordMatchError = mutableStateOf(Pair(false, ""))
    val genderError = mutableStateOf(Pair(false, ""))

    var countryCodeText: String = ""
    var lastNameText: String = ""

    /**
     * Set together with errorMessage when the Google services check fails.
     */
    val showGoogleServicesError = mutableStateOf(false)
    var errorMessage = ""


    /**
     * Holds one entry per validate call, where true means that check failed. Entries accumulate
     * until cleared, so a single true anywhere blocks the request.
     */
    val validationResults = ArrayList<Boolean>()
    /**
     * Written by both requests' flows, so it reflects whichever one emitted last.
     */
    val status = mutableStateOf(Status.DEFAULT)
    val communityDetails = mutableStateOf<Resource<CommunityDetails>?>(null)
    val registerResponse = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    /**
     * Events other than the two requests are ignored. The coroutine only starts the flow, and
     * collection continues in viewModelScope, so each trigger adds another collector.
     */
    fun onTriggerEvent(event: RegisterEvent) {
        viewModelScope.launch {
            when (event) {
                RegisterEvent.FetchCommunityDetails -> getCommunityDetails()
                RegisterEvent.SendRegisterRequest -> sendOwnerRegisterRequest()
                else -> {}
            }
        }
    }

    fun validateDateOfBirth() {
    // Only emptiness is checked here; the date's format is not.
    dateOfBirthError.value = if (dateOfBirth.value.toString().isEmpty()) {
        Pair(true, resourceProvider.getString(R.string.register_owner_date_of_birth_required))
    } else {
        Pair(false, "")
    }

        validationResults.add(dateOfBirthError.value.first)
    }

    fun validateConfirmPassword() {
        val isEmpty = confirmPassword.value.toString().isEmpty()
        confirmPasswordError.value =
            if (isEmpty) {
                Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_required))
            } else if (confirmPassword.value.toString().length < 8) {
                Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_length))
            } else {
                Pair(false, "")
            }
        validationResults.add(confirmPasswordError.value.first)
    }

    fun validateGender() {
        // Fails only when none of the three gender flags is set.
        genderError.value = if (!isMale.value && !isFemale.value && !isOther.value) {
            Pair(true, resourceProvider.getString(R.string.register_owner_gender_error))
        } else {
            Pair(false, "")
        }
        validationResults.add(genderError.value.first)
    }

    fun validatePassword() {
        val isEmpty = password.value.toString().isEmpty()
        passwordError.value =
            if (isEmpty) {
                Pair(true, resourceProvider.getString(R.string.register_owner_password_required))
            } else if (password.value.toString().length < 8) {
                Pair(true, resourceProvider.getString(R.string.register_owner_password_length))
            } else {
                Pair(false, "")
            }
        validationResults.add(passwordError.value.first)
    }

    fun validatePasswordMatch() {
        // The match error is only refreshed once both fields have input
        if ((password.value.toString().isNotEmpty()) && (confirmPassword.value.toString().isNotEmpty())) {
            passwordMatchError.value =
                if (password.value == confirmPassword.value) {
                    Pair(false, "")
                } else {
                    Pair(true, resourceProvider.getString(R.string.register_owner_password_match))
                }
        }

        // When either field is empty, the previous match result is appended again. The empty field
        // itself is flagged by validatePassword or validateConfirmPassword.
        validationResults.add(passwordMatchError.value.first)
    }

    fun validatePhone() {
        phoneError.value =
            if (phone.value.toString().isEmpty()) {
                Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
            } else {
                val phoneNumber = phone.value.toString().lowercase().trim()
                // The lowercased, trimmed copy is used only for the format check; the leading-zero
                // test below reads the raw value.
                if (ToolbarUtils.isValidPhone(phoneNumber)) {
                    // Strip a leading zero from the local number
                    if (phone.value.toString()[0] == '0') {
                        // This rewrites the form state itself, so the screen shows the shorter
                        // number. Another validation that still passes the format check strips one
                        // more leading zero, so "0012" becomes "012" and then "12".
                        phone.value = phone.value.toString().substring(1, phone.value.toString().length)
                    }
                    Pair(false, "")
                } else {
                    Pair(true, resourceProvider.getString(R.string.register_owner_phone_format))
                }
            }
        validationResults.add(phoneError.value.first)

    }

    private suspend fun getCommunityDetails() {
        // communityId is force-unwrapped, so a null id throws before any request is made.
        repository.fetchCommunityDetails(signupRequestModel.communityId!!, "terms").onEach {
            communityDetails.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    /** Opens the application's terms and privacy page, the link the terms sentence gives. */
    fun openPrivacyPolicy(uriHandler: UriHandler) {
        val languageCode = language.value.code
        // Only the first branch puts the selected language code into the link.
        uriHandler.openUri(if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
            "https://www.property-developer.example/" + languageCode + "/terms-conditions/"
        } else {
            "https://www.community-app.example/TC.html"
        })
    }

    /** Opens the community's own terms page, when the loaded details carry one. */
    fun openTerms(uriHandler: UriHandler, communityDetails: CommunityDetails?) {
        // Nothing opens when the details, their content or the terms URL is null.
        communityDetails?.content?.termsURL?.let { uriHandler.openUri(it) }
    }

    /**
     * Runs the proceed checks once the repository has learned whether Google services answer.
     */
    fun proceedClick() = repository.onAuthStateChanged(ProceedClickCallback(this))

    private suspend fun sendOwnerRegisterRequest() {
        // The request carries whatever ProceedClickCallback last copied into signupRequestModel.
        repository.sendEmaarOwnerRegisterRequest(signupRequestModel).onEach {
            registerResponse.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }
}
