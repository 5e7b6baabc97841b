/*
 * Holds the state of a contact form as Compose MutableState fields, checks single fields, and
 * sends a ContactUsRequestModel through AuthRepository. Each validate method sets that field's
 * error pair and appends the result flag to the shared errors list, so a caller can run several
 * validators and then inspect the list. onTriggerEvent starts collecting the repository flow in
 * viewModelScope, copying each emission into response and status.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import oh.ToolbarUtils
import repository.AuthRepository
import javax.inject.Inject

@HiltViewModel
class ProvideServiceViewModel
@Inject
constructor(
    analytics: AnalyticsLogger,
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository,
) :
    ViewModel() {

    // Read from preferences once, when the ViewModel is created.
    val language: MutableState<Language> = mutableStateOf(preferenceHelper.selectedLanguage)
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)
    val name = mutableStateOf("")
    val businessType = mutableStateOf("")
    val title = mutableStateOf("")
    val phone = mutableStateOf("")
    val email = mutableStateOf("")
    val location = mutableStateOf("")
    val message = mutableStateOf("")
    val loading = mutableStateOf(false)
    // Each error pair holds whether the field is invalid and the message to show; the message is
    // empty when the field is valid.
    val nameError = mutableStateOf(Pair(false, ""))
    val businessTypeError = mutableStateOf(Pair(false, ""))
    val titleError = mutableStateOf(Pair(false, ""))
    val phoneError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))
    val locationError = mutableStateOf(Pair(false, ""))
    val messageError = mutableStateOf(Pair(false, ""))
    // Gains one entry per validator call, in call order; nothing in this class clears it.
    val errors = ArrayList<Boolean>()
    val request = ContactUsRequestModel()
    // Stays null until the repository flow emits its first Resource.
    val response: MutableState<Resource<com.garnolio.icommunity.domain.common.Status>?> = mutableStateOf(null)


    init {
        // Logged once for each ViewModel instance.
        analytics.logEvent("Request a quote", "Contact Us")
    }


    // launchIn returns as soon as collection starts, so this function does not wait for the
    // request to finish; onEach updates both states on every emission.
    private suspend fun sendContactUsRequest() {
        repository.contactUs(request).onEach {
            response.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    // Each call starts a new collection of the contactUs flow.
    fun onTriggerEvent() {
        viewModelScope.launch {
            sendContactUsRequest()
        }
    }


    // Uses isEmpty rather than isBlank, so a value of only spaces passes.
    fun validateBusinessType() {
        if (this.businessType.value.isEmpty()) this.businessTypeError.value =
            Pair(true, this.resourceProvider.getString(R.string.contact_us_business_type_required))
        else this.businessTypeError.value = Pair(false, "")
        errors.add(businessTypeError.value.first)
    }

    fun validateLocation() {
        if (this.location.value.isEmpty()) this.locationError.value =
            Pair(true, this.resourceProvider.getString(R.string.contact_us_my_location_required))
        else this.locationError.value = Pair(false, "")
        errors.add(locationError.value.first)

    }

    fun validateName() {
        if (this.name.value.isEmpty()) this.nameError.value =
            Pair(true, this.resourceProvider.getString(R.string.contact_us_name_required))
        else this.nameError.value = Pair(false, "")
        errors.add(nameError.value.first)
    }

    // The format check runs on a trimmed, lowercased copy, but the leading-zero check reads the
    // raw value; indexing [0] cannot fail here because the empty case was handled first.
    fun validatePhone() {
        if (this.phone.value.isEmpty()) this.phoneError.value =
            Pair(true, this.resourceProvider.getString(R.string.register_owner_phone_required))
        else {
            // For example, if isValidPhone accepts "0712345678", the stored value becomes
            // "712345678" and the error is cleared.
            if (ToolbarUtils.isValidPhone(this.phone.value.lowercase().trim())) {
                // Drop a leading zero from a valid number
                if (phone.value[0] == '0') phone.value =
                    phone.value.substring(startIndex = 1, endIndex = phone.value.length)
                phoneError.value = Pair(false, "")
            } else {
                // A non-empty but invalid number gets a different message from an empty one.
                phoneError.value = Pair(
                    true,
                    this.resourceProvider.getString(R.string.contact_us_contact_number_required)
                )
            }
        }
        errors.add(phoneError.value.first)
    }

    // Only emptiness is checked here, the same as for name, location and business type.
    fun validateTitle() {
        if (this.title.value.isEmpty()) this.titleError.value =
            Pair(true, this.resourceProvider.getString(R.string.contact_us_title_required))
        else this.titleError.value = Pair(false, "")
        errors.add(titleError.value.first)
    }

}
