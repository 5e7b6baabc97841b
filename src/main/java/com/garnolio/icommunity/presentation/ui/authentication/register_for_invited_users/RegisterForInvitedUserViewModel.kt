/*
 * Holds the state of the invited-user registration screen as Compose state values and turns it
 * into a sign-up request. FetchCommunityDetails fills the names, phone, email and unit from
 * allResponse. That event needs allResponse to be assigned first. proceedClick hands a
 * ProceedClickLambda to the repository. The lambda runs the validate functions, each of which
 * stores an error pair for the UI and appends a failure flag, then fills signUpRequest and
 * triggers SendRegisterRequest. Each Resource emitted by the registration flow is written into
 * resource and uiStatus.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.MemberItem
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import resource.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import javax.inject.Inject
import repository.AuthRepository
import oh.ToolbarUtils

@HiltViewModel
class RegisterForInvitedUserViewModel @Inject constructor(
        val analytics: AnalyticsLogger,
        val preferenceHelper: PreferenceHelper,
        val resourceProvider: ResourceProvider,
        private val repository: AuthRepository) : ViewModel() {

    /**
     * Must be assigned before FetchCommunityDetails is triggered, because reading an unset
     * lateinit property throws.
     */
    lateinit var allResponse: Status
    /**
     * Copied into both unit and unitName of the request.
     */
    var unitName = ""
    var unitId = ""
    /**
     * A single mutable request shared with ProceedClickLambda, which overwrites its fields just
     * before each send.
     */
    val signUpRequest = SignUpRequestModel()
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val email = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    val dateOfBirth = mutableStateOf("")
    val password = mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val termsAccepted = mutableStateOf(false)
    val marketingAccepted = mutableStateOf(false)
    val maleSelected = mutableStateOf(false)
    val femaleSelected = mutableStateOf(false)
    val otherSelected = mutableStateOf(false)
    val privacyAccepted = mutableStateOf(false)
    /**
     * In each error pair, first is true when the field fails and second is the message to show.
     * The pair is (false, "") when the field passes.
     */
    val phoneError = mutableStateOf(Pair(false, ""))
    val dateOfBirthError = mutableStateOf(Pair(false, ""))
    val passwordError = mutableStateOf(Pair(false, ""))
    val confirmPasswordError = mutableStateOf(Pair(false, ""))
    val passwordMatchError = mutableStateOf(Pair(false, ""))
    val genderError = mutableStateOf(Pair(false, ""))
    var gender = ""
    var phoneCountryCode = ""
    val showErrorDialog = mutableStateOf(false)
    // Reset whenever a field changes; the form shows its general error while it is set.
    val validationState = mutableStateOf(false)
    var errorMessage = ""
    lateinit var invitedUserInformation: MemberItem
    /**
     * One Boolean per validate call, where true means that check failed.
     */
    val validationResults = ArrayList<Boolean>()
    val uiStatus = mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)
    /**
     * Stays null until the registration flow emits its first value.
     */
    val resource = mutableStateOf<Resource<Status>?>(null)
    lateinit var dialogNavigation: AuthenticationClickType
    var dialogMessage = ""
    var dialogButtonText = ""

    /**
     * Runs the proceed checks once the repository has learned whether Google services answer.
     */
    fun proceedClick() = repository.onAuthStateChanged(ProceedClickLambda(this))

    fun onTriggerEvent(event: RegisterEvent) {
        viewModelScope.launch {
            when (event) {
                RegisterEvent.SendRegisterRequest -> sendOwnerRegisterRequest()
                // Fills the form from the invitation the authentication code answered with.
                RegisterEvent.FetchCommunityDetails -> {
                    // The as cast throws if member is not a MemberItem.
                    invitedUserInformation = allResponse.member as MemberItem
                    unitName = allResponse.unitName.toString()
                    unitId = allResponse.unitId.toString()
                    // Calling toString on a null value yields the text "null", not an empty
                    // string.
                    firstName.value = invitedUserInformation.firstname.toString()
                    lastName.value = invitedUserInformation.lastname.toString()
                    // Takes the first mobile number, or an empty string if any link in the chain
                    // is null or the list is empty.
                    phoneNumber.value = invitedUserInformation.contactDetails?.phones?.mobile?.firstOrNull()?.toString() ?: ""
                    email.value = invitedUserInformation.contactDetails?.emails?.primaryEmail?.toString() ?: ""
                }
            }
        }
    }

    /** Selects male, or clears it when already selected, so at most one gender stays selected. */
    fun selectMale() {
        femaleSelected.value = false
        otherSelected.value = false
        // Toggles the selection. With female selected, tapping male sets female false and male
        // true. Tapping male again leaves nothing selected, and validateGender then sets the
        // gender error.
        maleSelected.value = !maleSelected.value
        validateGender()
    }

    fun selectFemale() {
        maleSelected.value = false
        otherSelected.value = false
        femaleSelected.value = !femaleSelected.value
        validateGender()
    }

    fun selectOther() {
        maleSelected.value = false
        femaleSelected.value = false
        otherSelected.value = !otherSelected.value
        validateGender()
    }

    suspend fun sendOwnerRegisterRequest() {
        // Collection runs in viewModelScope, so this function returns before any response arrives.
        // It ends when the ViewModel is cleared.
        repository.registerInvited(signUpRequest).onEach { model ->
            resource.value = model
            uiStatus.value = model.status
        }.launchIn(viewModelScope)
    }

    fun validateDateOfBirth() {
        dateOfBirthError.value =
                if (dateOfBirth.value.isEmpty())
                    Pair(true, resourceProvider.getString(R.string.register_owner_date_of_birth_required))
                else
                    Pair(false, "")
        // Appends the failure flag that ProceedClickLambda inspects.
        validationResults.add(dateOfBirthError.value.first)
    }

    /**
     * Function to validate the password of the validation
     *
     */
    fun validatePassword() {
        passwordError.value =
                if (password.value.isEmpty())
                    Pair(true, resourceProvider.getString(R.string.register_owner_password_required))
                else if (password.value.length < 8)
                    Pair(true, resourceProvider.getString(R.string.register_owner_password_length))
                else
                    Pair(false, "")
        validationResults.add(passwordError.value.first)
    }

    /**
     * Function to validate the confirm password of the validation
     *
     */
    fun validateConfirmPassword() {
        confirmPasswordError.value =
                if (confirmPassword.value.isEmpty())
                    Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_required))
                else if (confirmPassword.value.length < 8)
                    Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_length))
                else
                    Pair(false, "")
        validationResults.add(confirmPasswordError.value.first)
    }

    fun validatePasswordMatch() {
        // The comparison happens only when both fields are non-empty. Otherwise the earlier
        // passwordMatchError is left as it was, and its flag is still appended below.
        if (password.value.isNotEmpty() && confirmPassword.value.isNotEmpty())
        passwordMatchError.value =
                if (password.value != confirmPassword.value) {
                    Pair(true, resourceProvider.getString(R.string.register_owner_password_match))
                } else {
                    Pair(false, "")
                }
        validationResults.add(passwordMatchError.value.first)
    }

    fun validateGender() {
        genderError.value =
                if (maleSelected.value || femaleSelected.value || otherSelected.value) {
                    Pair(false, "")
                } else {
                    Pair(true, resourceProvider.getString(R.string.register_owner_gender_error))
                }
        validationResults.add(genderError.value.first)
    }

    /**
     * Function to validate the phone number
     *
     */
    fun validatePhone() {
        phoneError.value = if (phoneNumber.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
        } else if (ToolbarUtils.isValidPhone(phoneNumber.value.lowercase().trim())) {
            // A valid number is stored without its leading zero
            if (phoneNumber.value[0] == '0') {
                // For example, "0612345" becomes "612345". Because the stored value changes, a
                // later call checks the shortened number.
                phoneNumber.value = phoneNumber.value.substring(1, phoneNumber.value.length)
            }
            Pair(false, "")
        } else {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_format))
        }
        // Records the result even when the number was just shortened, so a valid number always
        // adds false.
        this.validationResults.add(phoneError.value.first)
    }
}
