/*
 * Backs a technical support contact form with Compose state for the fields, their error messages
 * and the district and community pickers. Creating it starts the district fetch, and the send
 * event posts contactUsRequest. Each repository flow is collected in viewModelScope, and every
 * emitted Resource is copied into its own holder and into the shared status. Each validate method
 * sets its field's error pair and appends the failure flag to validationResults.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AuthRepository
import resource.Resource
import helpers.isValidEmail
import helpers.isValidPhone
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 Holds the state and validation of the technical support contact form
 **/
@HiltViewModel
class TechnicalSupportViewModel @Inject constructor(analytics: AnalyticsLogger, preferenceHelper: PreferenceHelper, resourceProvider: ResourceProvider, private val repository: AuthRepository) : ViewModel() {


    /*
       Essentials
    */
    val resourceProvider: ResourceProvider = resourceProvider
    /**
     * Read once at construction, so a language changed later in preferences does not show here.
     */
    val language =  mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * Both the district and contact flows write here, so it holds the status of whichever emitted
     * last.
     */
    val status = mutableStateOf(Status.DEFAULT)

    /*
        Screen Variables
    */
    val name = mutableStateOf("")
    val email = mutableStateOf("")
    val unit = mutableStateOf("")
    val phone = mutableStateOf("")
    val message = mutableStateOf("")
    val isLoading = mutableStateOf(false)
    val isSubmitted = mutableStateOf(false)
    val isUnitOwner = mutableStateOf(false)
    /**
     * The first value is true when the field failed, and the second is the message to show, empty
     * when valid.
     */
    val nameError = mutableStateOf(Pair(false, ""))
    val emailError = mutableStateOf(Pair(false, ""))
    val unitError = mutableStateOf(Pair(false, ""))
    val phoneError = mutableStateOf(Pair(false, ""))

    /*
        Slider Variables
    */
    val communityNameInput = mutableStateOf("")
    /**
     * A value of -1 means nothing is picked, which getCommunities treats as no district.
     */
    val selectedDistrictIndex = mutableStateOf(-1)
    val isDistrictSelected = mutableStateOf(false)
    val addressInput = mutableStateOf("")
    val selectedCommunityIndex = mutableStateOf(-1)
    val isCommunitySelected = mutableStateOf(false)

    /*
      Data Variables
   */
    val districts = mutableStateOf<Resource<Districts>?>(null)
    /**
     * Flags are appended, never replaced. Validating an empty name and then a good email gives
     * [true, false].
     */
    val validationResults = arrayListOf<Boolean>()
    /**
     * sendContactUsRequest sends this object as it is when the event fires.
     */
    val contactUsRequest = ContactUsRequestModel()
    val contactUsResponse = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    init {
        // Districts are loaded as soon as the screen opens.
        onTriggerEvent(TechnicalSupportEvent.GetDistricts)

        analytics.logEvent("Request a quote", "Contact Us")
    }

    fun onTriggerEvent(event: TechnicalSupportEvent) {
         // Each event gets its own coroutine, which is cancelled when the ViewModel is cleared.
         viewModelScope.launch {
            when (event) {
                 TechnicalSupportEvent.GetDistricts -> {
                     getDistricts()
                 }
                 TechnicalSupportEvent.SendContactUsRequest -> {
                     sendContactUsRequest()
                 }
             }
         }
    }

     suspend fun getDistricts()
    {
        // launchIn returns at once and collection runs in a separate coroutine, so this returns
        // before any district data arrives.
        repository.fetchDistricts().onEach {
            districts.value = it
            status.value = it.status
        }.launchIn(viewModelScope)


    }


    suspend fun sendContactUsRequest()
    {
        // Like getDistricts, every emitted Resource, loading states included, replaces
        // contactUsResponse and status.
        repository.contactUs(contactUsRequest).onEach {
            contactUsResponse.value = it
            status.value = it.status
        }.launchIn(viewModelScope)

    }

    /**
     * districtItem indexes the cities list. The result is empty for -1 or before districts load,
     * and a null community name throws.
     */
    fun getCommunities(districtItem: Int): java.util.ArrayList<String>
    {
        val communitiesArray: java.util.ArrayList<String> = arrayListOf()
        if(districtItem != -1)
        districts.value?.data?.cities?.get(districtItem)?.communities?.forEach {
                it ->  communitiesArray.add(it.name!!)

        }
        return  communitiesArray
    }


    /**
     * Gives city names in list order, or an empty list until districts have loaded.
     */
    fun getCities():java.util.ArrayList<String>
    {
        val communitiesArray: java.util.ArrayList<String> = arrayListOf()
        districts.value?.data?.cities?.forEach {
                it ->  communitiesArray.add(it.name!!)

        }
        return  communitiesArray
    }

    fun validateEmail() {
        emailError.value = when {
            email.value.isEmpty() -> Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
            // The format is checked on a lowercased, trimmed copy, and the stored email is left
            // unchanged.
            !email.value.lowercase().trim().isValidEmail() -> Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
            else -> Pair(false, "")
        }
        validationResults.add(emailError.value.first)

    }

    fun validateName() {
        nameError.value = when {
            name.value.isEmpty() -> Pair(true, resourceProvider.getString(R.string.contact_us_name_required))
            else -> Pair(false, "")
        }
        validationResults.add(nameError.value.first)

    }

    fun validatePhone() {
        phoneError.value = when {
            phone.value.isEmpty() -> Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
            // The check runs on a trimmed copy, while the zero stripping below reads the untrimmed
            // value.
            !phone.value.lowercase().trim().isValidPhone() -> Pair(true, resourceProvider.getString(R.string.register_owner_phone_format))
            else -> {
                // Drop the leading zero of a valid number
                if(phone.value[0] == '0')
                {
                    // This changes the stored phone, for example "0501234567" becomes "501234567",
                    // so a second call strips another leading zero if one remains.
                    phone.value = phone.value.substring(1, phone.value.length)
                }
                Pair(false, "")
            }
        }
        validationResults.add(phoneError.value.first)
    }

    fun validateUnit() {
        unitError.value = when {
            // Only emptiness is checked; any non-empty unit passes.
            unit.value.isEmpty() -> Pair(true, resourceProvider.getString(R.string.contact_us_unit_required))
            else -> {
                Pair(false, "")
            }
        }
        validationResults.add(unitError.value.first)
    }
}
