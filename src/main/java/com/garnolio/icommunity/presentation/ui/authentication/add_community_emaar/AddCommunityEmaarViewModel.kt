/*
 * Holds the state of the add-community form: field values, dropdown state, one error pair per
 * field, and the results of two repository calls. Creating the view model requests the community
 * list at once, and getCommunityNames reads its result. Both repository flows write each emitted
 * Resource's status into the shared status, so status shows whichever call emitted last. Each
 * validate method sets its field's error pair and appends that pair's flag to validationResults.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.Communities
import com.garnolio.icommunity.domain.authentication.EmaarCheckEmail
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import resource.Resource
import helpers.isValidEmail
import repository.AuthRepository
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class AddCommunityEmaarViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository
) : ViewModel() {

    /**
     * Read from the preferences once, at construction.
     */
    val selectedLanguage = mutableStateOf(
        preferenceHelper.selectedLanguage
    )
    val status = mutableStateOf(Status.DEFAULT)
    val loading = mutableStateOf(false)
    val communityName = mutableStateOf("")
    /**
     * Starts at -1, which is not a valid index into any list.
     */
    val selectedCommunityIndex = mutableStateOf(-1)
    val isCommunityDropdownExpanded = mutableStateOf(false)
    val zone = mutableStateOf("")
    val accountId = mutableStateOf("")
    val email = mutableStateOf("")
    val isTermsAccepted = mutableStateOf(false)

    /**
     * Each pair is (hasError, message). The validate methods leave the message empty when there is
     * no error.
     */
    val communityError = mutableStateOf(Pair(false, ""))
    val accountIdError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var signUpRequestModel: SignUpRequestModel
    /**
     * Each validate call adds one flag, where true means that field failed. Entries build up
     * across calls.
     */
    val validationResults = arrayListOf<Boolean>()

    val emaarCommunitiesResult = mutableStateOf<Resource<Communities>?>(null)
    val checkEmailResult = MutableLiveData<Resource<EmaarCheckEmail>?>(null)

    init {
        // The community list is requested on creation, so emaarCommunitiesResult fills without any
        // UI event.
        onTriggerEvent(AddCommunityEmaarEvent.GetEmaarCommunities)
    }

    // Dispatches the event on the view model scope; the strings are only needed for the email check.
    fun onTriggerEvent(
        event: AddCommunityEmaarEvent,
        communityName: String? = null,
        accountId: String? = null,
        email: String? = null
    ) {
        viewModelScope.launch {
            if (event == AddCommunityEmaarEvent.GetEmaarCommunities) {
                emaarCommunities()
            } else if (event == AddCommunityEmaarEvent.CheckEmailEmaar) {
                // All three strings must be passed for this event. If any is null, the !! throws
                // NullPointerException inside the launched coroutine.
                checkEmailEmaar(communityName!!, accountId!!, email!!)
            }
        }
    }

    suspend fun checkEmailEmaar(communityName: String,accountId: String, email: String) {
        // Each emitted Resource replaces checkEmailResult and copies its status into the shared
        // status. The flow is collected in viewModelScope, so collection ends when the view model
        // is cleared.
        repository.checkEmailEmaar(communityName,accountId,email).onEach {
            checkEmailResult.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    suspend fun emaarCommunities() {
        // Status is written before the result, so an observer of status can briefly see the new
        // status while emaarCommunitiesResult still holds the previous Resource.
        repository.fetchEmaarCommunities().onEach {
            status.value = it.status
            emaarCommunitiesResult.value = it
        }.launchIn(viewModelScope)
    }

    fun getCommunityNames(): ArrayList<String> {
        val communityNames = arrayListOf<String>()
        // Returns an empty list while the result, its data or its communities list is null. A
        // community with a null name makes the !! throw.
        emaarCommunitiesResult.value?.data?.communities?.forEach {
            communityNames.add(it.emaar_community_name!!)
        }

        return communityNames
    }

    fun validateAccountId() {
        // Only emptiness is checked, so a value made only of spaces passes.
        accountIdError.value = if (accountId.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_last_account_id_required))
        } else {
            Pair(false, "")
        }
        validationResults.add(accountIdError.value.first)
    }

    fun validateEmail() {
        // The empty check runs first, so an empty field gets the required message rather than the
        // format message.
        emailError.value = if (email.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
        } else if (email.value.lowercase(Locale.ROOT).trim()
                .isValidEmail().not()
        ) {
            Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
        } else {
            Pair(false, "")
        }
        validationResults.add(emailError.value.first)
    }
}
