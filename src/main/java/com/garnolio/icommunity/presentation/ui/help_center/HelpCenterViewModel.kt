/*
 * Holds the state of a help-center page and a contact form as Compose state and LiveData, and
 * turns screen events and actions into repository calls. onEvent and onAction are the entry
 * points. Each load collects a repository flow in viewModelScope and copies every emitted Resource
 * into the shared status and into a holder for its own screen. The field validators each write an
 * error pair and append its flag to checkInputs. Districts load at construction for logged-out
 * users, and the city and community name lists are read from whatever districts holds at that
 * moment.
 */
package com.garnolio.icommunity.presentation.ui.help_center

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.domain.common.CommunityInfo
import com.garnolio.icommunity.domain.common.Status as ResponseStatus
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.ToolbarUtils
import repository.AuthRepository
import repository.CommunityInfoRepository
import resource.Resource
import java.util.Locale
import javax.inject.Inject

/**
 * Shared by the help-center page (support community info) and the contact form (districts,
 * form fields, validation and the contact-us request).
 */
@HiltViewModel
class HelpCenterViewModel @Inject constructor(
    private val repository: AuthRepository,
    private val communityInfoRepository: CommunityInfoRepository,
    val resourceProvider: ResourceProvider,
    val preferenceHelper: PreferenceHelper,
    analytics: AnalyticsLogger,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The contact screen is opened with isSavedUser = true from the help page of a logged-in user. */
    val loggedIn: LiveData<Boolean> = savedStateHandle.getLiveData("isSavedUser", false)

    /**
     * resources and context both return the same injected resourceProvider.
     */
    val resources: ResourceProvider get() = resourceProvider
    val context: ResourceProvider get() = resourceProvider

    /**
     * Read from preferences once, at construction.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * All three loads write here, so it shows the status of whichever flow emitted last.
     */
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)

    // Help page
    val communityInfo = MutableLiveData<Resource<CommunityInfo>?>(null)

    // Contact form
    val userName = mutableStateOf("")
    val userEmail = mutableStateOf("")
    val userProperty = mutableStateOf("")
    val userMobile = mutableStateOf("")
    val userDescription = mutableStateOf("")
    val contactPrefix = mutableStateOf("")

    /** Each error pair is (hasError, message). */
    val nameError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))
    val propertyError = mutableStateOf(Pair(false, ""))
    val phoneError = mutableStateOf(Pair(false, ""))
    val descriptionError = mutableStateOf(Pair(false, ""))
    /** The "community required" error of the district/community pickers. */
    val responseLiveData = mutableStateOf(Pair(false, ""))

    /** One true-means-error flag per validator run since the last clear. */
    val checkInputs = arrayListOf<Boolean>()

    /**
     * Starts as a placeholder label. An index of -1 means nothing is picked, and getCommunityNames
     * returns an empty list for it.
     */
    val selectedCity = mutableStateOf(resourceProvider.getString(R.string.register_district))
    val selectedCityIndex = mutableStateOf(-1)
    val cityExpanded = mutableStateOf(false)
    val selectedCommunity = mutableStateOf(resourceProvider.getString(R.string.register_community))
    val selectedCommunityIndex = mutableStateOf(-1)
    val communityExpanded = mutableStateOf(false)
    val communityNames = mutableStateOf(arrayListOf<String>())

    val districts = mutableStateOf<Resource<Districts>?>(null)
    /**
     * A single mutable model that is reused by every send. It is sent exactly as it stands when a
     * send action arrives.
     */
    val request = ContactUsRequestModel()
    val contactUsResponse = mutableStateOf<Resource<ResponseStatus>?>(null)

    /**
     * loggedIn is read once, here. With no saved argument it defaults to false, so districts load
     * unless the app ID matches that flavour.
     */
    init {
        // Logged-out users pick a district and community, except in the Emaar flavour.
        if (loggedIn.value != true && FlavorParams.APP_ID != ApplicationID.Emaar.appID)
            onAction(ContactUsAction.LoadDistricts)
    }

    fun onEvent(event: HelpCenterEvent) {
        when (event) {
            // The category is always "support".
            HelpCenterEvent.LoadCommunityInfo -> getCommunityInfo(preferenceHelper.getCommunityId().orEmpty(), "support")
        }
    }

    fun onAction(action: ContactUsAction) {
        when (action) {
            ContactUsAction.LoadDistricts -> getDistricts()
            // These three actions share the send path. Each call starts a new flow collection, so
            // a repeated action sends another request.
            ContactUsAction.Submitted, ContactUsAction.Send, ContactUsAction.Show -> sendContactUsRequest()
            // Hiding the form reloads the help-page info.
            ContactUsAction.Hide -> onEvent(HelpCenterEvent.LoadCommunityInfo)
            ContactUsAction.SubjectFieldDone -> onSubjectFieldDone()
            ContactUsAction.DescriptionFieldDone -> onDescriptionFieldDone()
            ContactUsAction.PhoneFieldDone -> onPhoneFieldDone()
            ContactUsAction.EmailFieldDone -> onEmailFieldDone()
            // Accepted with no effect.
            ContactUsAction.SubmitClicked, ContactUsAction.Idle -> Unit
        }
    }

    /**
     * Each emission of the flow, for example a loading state followed by success, overwrites both
     * status and communityInfo in order.
     */
    private fun getCommunityInfo(communityId: String, category: String) {
        viewModelScope.launch {
            communityInfoRepository.getCommunityInfo(communityId, category)
                .onEach { result ->
                    status.value = result.status
                    communityInfo.value = result
                }.launchIn(viewModelScope)
        }
    }

    /**
     * Each emission replaces districts, so the name getters below see only the latest Resource.
     */
    private fun getDistricts() {
        repository.fetchDistricts()
            .onEach { result ->
                districts.value = result
                status.value = result.status
            }.launchIn(viewModelScope)
    }

    private fun sendContactUsRequest() {
        repository.contactUs(request)
            .onEach { result ->
                contactUsResponse.value = result
                status.value = result.status
            }.launchIn(viewModelScope)
    }

    /**
     * A city with a null name becomes "", and the list is empty until districts has data. Cities
     * named "A" and null give ["A", ""].
     */
    fun getCityNames(): ArrayList<String> =
        ArrayList(districts.value?.data?.cities?.map { it.name.orEmpty() } ?: emptyList())

    /**
     * An out-of-range index also gives an empty list through getOrNull. For example, index 5 with
     * three cities returns [].
     */
    fun getCommunityNames(cityIndex: Int): ArrayList<String> {
        if (cityIndex == -1) return arrayListOf()
        return ArrayList(
            districts.value?.data?.cities?.getOrNull(cityIndex)?.communities?.map { it.name.orEmpty() }
                ?: emptyList()
        )
    }

    /** Name field. */
    fun onSubjectFieldDone() {
        // isBlank counts a value of only spaces as missing.
        nameError.value = if (userName.value.isBlank())
            Pair(true, resourceProvider.getString(R.string.register_owner_first_name_required))
        else Pair(false, "")
        // Adds one entry per run, with true meaning error. Nothing here clears the list, so it
        // grows with every validation.
        checkInputs.add(nameError.value.first)
    }

    /** Unit / property field (description of where the user lives). */
    fun onDescriptionFieldDone() {
        propertyError.value = if (userProperty.value.isBlank())
            Pair(true, resourceProvider.getString(R.string.contact_us_unit_required))
        else Pair(false, "")
        checkInputs.add(propertyError.value.first)
    }

    fun onEmailFieldDone() {
        val email = userEmail.value.lowercase(Locale.ROOT).trim()
        emailError.value = when {
            email.isEmpty() -> Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
            !ToolbarUtils.isValidEmail(email) -> Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
            else -> Pair(false, "")
        }
        checkInputs.add(emailError.value.first)
    }

    fun onPhoneFieldDone() {
        // The trimmed value is validated. userMobile is rewritten only when the number is valid
        // and starts with 0, for example "0501234567" becomes "501234567". A valid number without
        // a leading 0 keeps any surrounding spaces.
        val phone = userMobile.value.trim()
        phoneError.value = when {
            phone.isEmpty() -> Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
            !ToolbarUtils.isValidPhone(phone) -> Pair(true, resourceProvider.getString(R.string.register_owner_phone_format))
            else -> {
                // A local number's leading zero is dropped before the country prefix is added.
                if (phone.startsWith("0")) userMobile.value = phone.substring(1)
                Pair(false, "")
            }
        }
        // As with the other validators, the flag is appended even after the leading zero has been
        // stripped.
        checkInputs.add(phoneError.value.first)
    }
}
