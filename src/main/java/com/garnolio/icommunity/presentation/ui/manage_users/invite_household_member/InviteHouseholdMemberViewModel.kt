/*
 * Holds the state of the invite-household-member form and sends the invite. The screen writes the
 * field states and then calls the validate methods. Each of them sets its error pair and appends
 * its invalid flag to validationErrors. The screen then calls onTriggerEvent with a request model.
 * Every emission of the repository flow updates features, which the theme uses for progress, and
 * is published into inviteResponse or inviteExistingResponse, depending on the event.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository
import oh.ToolbarUtils
import resource.Resource
import java.util.Locale

/**
 * Holds the invite-household-member form: the member's names, email and mobile with their
 * validation messages, the unit the member is invited to (the "propertyItem" argument) and the
 * results of the invite calls.
 */
@HiltViewModel
class InviteHouseholdMemberViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    private val repository: BadgeRepository,
    val resources: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    val analytics: AnalyticsLogger
) : ViewModel() {

    /**
     * It is read once from preferences when the view model is created, so later changes to the
     * preference do not reach it.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    // The state of the last request, drawn by the theme as its progress.
    val features = mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)

    /**
     * getLiveData returns the argument saved under "propertyItem", or an empty PropertyItem when
     * the key is missing, and keeps later writes in the saved state.
     */
    val selectedProperty = savedStateHandle.getLiveData("propertyItem", PropertyItem())

    val inviteState = mutableStateOf(false)
    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val email = mutableStateOf("")
    val mobile = mutableStateOf("")
    val countryCode = mutableStateOf("")

    /**
     * The general error flag is kept apart from the per-field error pairs.
     */
    val showGeneralError = mutableStateOf(false)

    /**
     * In each pair, first is true when invalid and second is the message to show.
     */
    val firstNameError = mutableStateOf(Pair(false, ""))
    val lastNameError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))
    val mobileError = mutableStateOf(Pair(false, ""))

    /**
     * Each validate call appends one flag, and nothing in this class clears the list, so it holds
     * the flags from every round run so far.
     */
    val validationErrors = arrayListOf<Boolean>()

    /**
     * These are delegated Compose state, so setting dialogTitle or dialogText recomposes whatever
     * reads them.
     */
    var dialogTitle by mutableStateOf("")
    var dialogText by mutableStateOf("")

    val inviteResponse = MutableLiveData<Resource<Status>>()
    val inviteExistingResponse = MutableLiveData<Resource<Status>>()

    fun updateDialogTitle(title: String) {
        dialogTitle = title
    }

    /**
     * The outer launch only starts a collection through launchIn in the same viewModelScope, so
     * the collection ends when the view model is cleared. Owner and tenant invites make the same
     * repository call: the event only picks the call and the LiveData, and the model carries the
     * differences.
     */
    fun onTriggerEvent(event: InviteHouseholdMemberEvent, model: InviteRequestModel) {
        viewModelScope.launch {
            when (event) {
                InviteHouseholdMemberEvent.OwnerInvite, InviteHouseholdMemberEvent.TenantInvite ->
                    repository.inviteHouseholdMember(model).onEach {
                        // Every emission is forwarded, not only the last one, so inviteResponse
                        // observers see each status the flow reports.
                        features.value = it.status
                        inviteResponse.value = it
                    }.launchIn(viewModelScope)

                InviteHouseholdMemberEvent.InviteMember ->
                    repository.addRegisteredHouseholdMember(model).onEach {
                        features.value = it.status
                        inviteExistingResponse.value = it
                    }.launchIn(viewModelScope)
            }
        }
    }

    /**
     * Only emptiness is checked, and nothing is trimmed here. For example, an empty firstName
     * gives Pair(true, required message) and appends true. Any other text gives Pair(false, "")
     * and appends false.
     */
    fun validateFirstName() {
        firstNameError.value = if (firstName.value.isEmpty()) {
            Pair(true, resources.getString(R.string.register_owner_first_name_required))
        } else {
            Pair(false, "")
        }
        validationErrors.add(firstNameError.value.first)
    }

    fun validateLastName() {
        lastNameError.value = if (lastName.value.isEmpty()) {
            Pair(true, resources.getString(R.string.register_owner_last_name_required))
        } else {
            Pair(false, "")
        }
        validationErrors.add(lastNameError.value.first)
    }

    fun validateEmail() {
        emailError.value = when {
            email.value.isEmpty() -> Pair(true, resources.getString(R.string.register_owner_email_required))
            !ToolbarUtils.isValidEmail(email.value.lowercase(Locale.ROOT).trim()) ->
                Pair(true, resources.getString(R.string.register_owner_email_format))
            else -> Pair(false, "")
        }
        validationErrors.add(emailError.value.first)
    }

    fun validateMobile() {
        mobileError.value = when {
            mobile.value.isEmpty() -> Pair(true, resources.getString(R.string.register_owner_phone_required))
            // The empty check runs on the raw text and the format check on the trimmed text. So a
            // value made only of spaces gets the format message, not the required one.
            !ToolbarUtils.isValidPhone(mobile.value.trim()) ->
                Pair(true, resources.getString(R.string.register_owner_phone_format))
            else -> Pair(false, "")
        }
        validationErrors.add(mobileError.value.first)
    }
}
