package com.garnolio.icommunity.presentation.ui.help_center

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsLogger

import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.domain.common.CommunityInfo
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import resource.Resource

import oh.ToolbarUtils

import repository.AuthRepository

import repository.CommunityInfoRepository

import java.util.Locale

import javax.inject.Inject

class HelpCenterViewModel @Inject constructor(
    private val repository: AuthRepository,
    private val communityInfoRepository: CommunityInfoRepository,
    private val resourceProvider: ResourceProvider,
    private val preferenceHelper: PreferenceHelper,
    analytics: AnalyticsLogger,
    savedStateHandle: SavedStateHandle,
) :
    ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)
    val firstName = mutableStateOf("")
    val email = mutableStateOf("")
    val unit = mutableStateOf("")
    val phone = mutableStateOf("")
    val notes = mutableStateOf("")
    val isTermsAccepted = mutableStateOf(false)

    /**
     * Each error pair is (hasError, message), with an empty message when there is no error.
     */
    val districtError = mutableStateOf(Pair(false, ""))
    val firstNameError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))
    val unitError = mutableStateOf(Pair(false, ""))
    val phoneError = mutableStateOf(Pair(false, ""))
    val selectedCommunity = mutableStateOf("")

    val validations = arrayListOf<Boolean>()

    val contactUsRequest = ContactUsRequestModel()

    val contactUsResult = mutableStateOf<Resource<*>?>(null)
    val communityInfoResult = MutableLiveData<Resource<CommunityInfo>?>(null)

    val isSavedUser = savedStateHandle.getLiveData("isSavedUser", false)

    val districtLabel: MutableState<String> = mutableStateOf("")
    /**
     * -1 means no selection, and communityNames treats it as an empty list.
     */
    val districtIndex: MutableState<Int> = mutableStateOf(-1)
    val isCommunityEnabled: MutableState<Boolean> = mutableStateOf(false)
    val communityLabel: MutableState<String> = mutableStateOf("")
    val communityIndex: MutableState<Int> = mutableStateOf(-1)
    val hasCommunity: MutableState<Boolean> = mutableStateOf(false)
    val enable = mutableStateOf("")
    val districts = mutableStateOf<Resource<Districts>?>(null)

    init {
        districtLabel.value = resourceProvider.getString(R.string.register_district)
        communityLabel.value = resourceProvider.getString(R.string.register_community)
        // Districts load only when the handle says this is not a saved user; the Emaar app id gets
        // Idle instead, so its district list stays null and the name lists stay empty.
        if(isSavedUser.value == false)
            onTriggerEvent(if(FlavorParams.APP_ID == ApplicationID.Emaar.appID) ContactUsAction.Idle else ContactUsAction.LoadDistricts)
    }

    val isDialogShown = mutableStateOf(false)

    private suspend fun getCommunityInfo(communityId: String, category: String) {
        communityInfoRepository.getCommunityInfo(communityId, category)
            .onEach { result ->
                status.value = result.status
                // Only successful results replace communityInfoResult, so a loading or error
                // emission keeps the last good info while status still changes.
                if (result.status == Status.SUCCESS)
                    communityInfoResult.value = result
            }.launchIn(viewModelScope)
    }

    private suspend fun getDistricts() {
        // launchIn starts collection in viewModelScope and returns at once, so each call adds
        // another collector; results from overlapping calls all write districts and status.
        repository.getDistricts()
            .onEach { result ->
                districts.value = result
                status.value = result.status
            }.launchIn(viewModelScope)
    }

    private suspend fun sendContactUsRequest() {
        repository.sendContactUsRequest(contactUsRequest)
            .onEach { result ->
                contactUsResult.value = result
                status.value = result.status
            }.launchIn(viewModelScope)
    }

    fun communityNames(districtIndex: Int): ArrayList<String> {
        val communities = arrayListOf<String>()
        // -1 is the "nothing selected" value that districtIndex starts with, so no lookup is
        // attempted.
        if (districtIndex == -1)
            return communities
        // Throws if districtIndex is past the end of cities or if a community has a null name; a
        // null districts result or null cities gives an empty list.
        return districts.value?.data?.cities?.get(districtIndex)?.communities?.map {
            it.name!!
        }?.let {
            ArrayList(it)
        } ?: arrayListOf()
    }

    fun districtNames(): ArrayList<String> {
        // A null name on any city throws, while a missing districts result gives an empty list.
        return districts.value?.data?.cities?.map {
            it.name!!
        }?.let {
            ArrayList(it)
        } ?: arrayListOf()
    }

    fun onTriggerEvent(event: ContactUsAction) {
        viewModelScope.launch {
            when (event) {
                ContactUsAction.Hide -> {
                    // Hide fetches "support" community info and throws if
                    // preferenceHelper.communityId is null.
                    getCommunityInfo(preferenceHelper.communityId!!, "support")
                }
                // Show submits contactUsRequest as it stands, so its fields must be filled before
                // this event.
                ContactUsAction.Show -> {
                    sendContactUsRequest()
                }
                ContactUsAction.LoadDistricts -> {
                    getDistricts()
                }
                ContactUsAction.Idle -> { }
            }
        }
    }

    fun validateEmail() {
        emailError.value = if (email.value.isEmpty()) {
            Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_required)
            )
        } else if (!ToolbarUtils.isValidEmail(email.value.lowercase(Locale.ROOT).trim())) {
            Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_format)
            )
        } else {
            Pair(false, "")
        }
        // Every call appends, so validations grows with each pass and holds one true-means-error
        // flag per check run since the list was last cleared.
        validations.add(emailError.value.first)
    }

    fun validateFirstName() {
        firstNameError.value = if (firstName.value.isEmpty()) {
            Pair(
                true,
                resourceProvider.getString(R.string.register_owner_first_name_required)
            )
        } else {
            Pair(false, "")
        }
        validations.add(firstNameError.value.first)
    }

    fun validatePhone() {
        phoneError.value = if (phone.value.isEmpty()) {
            Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_required)
            )
        } else if (!ToolbarUtils.isValidPhone(phone.value.lowercase(Locale.ROOT).trim())) {
            Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_format)
            )
        } else {
            // Strip the leading zero of a local number
            if (phone.value[0] == '0') {
                // Only a leading '0' is removed, so "0501" is stored as "501"; this rewrites phone
                // itself, so a second call on that value finds no zero to strip.
                phone.value = phone.value.substring(1, phone.value.length)
            }
            Pair(false, "")
        }
        validations.add(phoneError.value.first)
    }

    fun validateUnit() {
        unitError.value = if (unit.value.isEmpty()) {
            Pair(
                true,
                resourceProvider.getString(R.string.contact_us_unit_required)
            )
        } else {
            Pair(false, "")
        }
        validations.add(unitError.value.first)
    }

}
