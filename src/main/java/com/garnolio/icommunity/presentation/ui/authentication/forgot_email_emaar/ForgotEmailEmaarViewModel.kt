/*
 * Holds the Compose state for the forgot-email screen and runs its two repository calls. Creating
 * it reads the saved language and immediately starts loading the community list. onTriggerEvent
 * starts each request in viewModelScope. Every value the returned flow emits is copied into status
 * and into that request's result holder, so the UI sees loading, success and error in turn.
 * hasPhoneError validates and normalises phoneNumber. signUpRequestModel must be filled in before
 * a ForgetEmailRequest event is sent.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email_emaar

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.AuthRepository
import com.garnolio.icommunity.domain.authentication.Communities
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import helpers.isValidPhone as isValidUaeMobileNumber

@HiltViewModel
class ForgotEmailEmaarViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    private val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger

) : ViewModel() {

    val selectedLanguage: MutableState<Language>
    /**
     * Both request flows write this field, so it shows the status of whichever one emitted last.
     */
    val status = mutableStateOf<Status>(Status.DEFAULT)
    val showError = mutableStateOf<Boolean>(false)
    val selectedText = mutableStateOf("")
    val selectedItem = mutableStateOf(-1)
    val expanded = mutableStateOf(false)
    val phoneNumber = mutableStateOf("")
    val phoneError = mutableStateOf(Pair(false, ""))
    val countryCode = mutableStateOf("")
    val communitiesResponse = mutableStateOf<Resource<Communities>?>(null)
    val forgetEmailResult = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    var lastPhone = ""
    /**
     * mobile and communityId must be non-null before ForgetEmailRequest is triggered, or
     * forgetEmailRequest throws.
     */
    lateinit var signUpRequestModel: SignUpRequestModel

    init {
        selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
        // The screen starts by loading the community list
        onTriggerEvent(ForgotEmailEmaarEvent.GetEmaarCommunities)
    }

    /**
     * Each event runs in its own coroutine. Events other than the two handled here do nothing.
     */
    fun onTriggerEvent(event: ForgotEmailEmaarEvent) {
        viewModelScope.launch {
            when (event) {
                ForgotEmailEmaarEvent.ForgetEmailRequest -> forgetEmailRequest()
                ForgotEmailEmaarEvent.GetEmaarCommunities -> emaarCommunities()
                else -> {
                }
            }
        }
    }

    private suspend fun emaarCommunities() {
        // launchIn starts collecting and returns at once. Emissions then arrive asynchronously,
        // and collection stops when the ViewModel is cleared.
        repository.fetchEmaarCommunities().onEach {
            status.value = it.status
            communitiesResponse.value = it
        }.launchIn(viewModelScope)
    }

    private suspend fun forgetEmailRequest() {
        repository.forgotEmail(
            signUpRequestModel.mobile!!,
            signUpRequestModel.communityId!!
        ).onEach {
            forgetEmailResult.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    /**
     * Builds a new list on each call, in response order. The list is empty while the response or
     * its data is still null, and any community with a null name throws.
     */
    fun getEmaarCommunityNames(): ArrayList<String> {
        val names = arrayListOf<String>()
        communitiesResponse.value?.data?.communities?.forEach {
            names.add(it.emaar_community_name!!)
        }
        return names
    }

    /**
     * Returns true when the number is empty or fails the format check. Example: "" gives the
     * required message and returns true.
     */
    fun hasPhoneError(): Boolean {
        val empty = phoneNumber.value.isEmpty()
        // Only a trimmed, lowercased copy is checked; phoneNumber keeps its raw text unless the
        // zero below is stripped.
        val valid = !empty && phoneNumber.value.lowercase().trim().isValidUaeMobileNumber()
        phoneError.value = if (empty) {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
        } else if (!valid) {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_format))
        } else {
            // Drop a leading zero from a valid number
            if (phoneNumber.value.first() == '0') {
                // Writing back to phoneNumber updates the field on screen. For example,
                // "0501234567" becomes "501234567".
                phoneNumber.value = phoneNumber.value.substring(1, phoneNumber.value.length)
            }
            Pair(false, "")
        }
        return !valid
    }
}
