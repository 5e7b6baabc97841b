/*
 * Holds the state of a contact form and sends it through AuthRepository. Callers write input into
 * the MutableState fields and call the validate functions. Each of these sets its matching error
 * pair and appends that pair's flag to validationResults. Calling onTriggerEvent then collects the
 * repository flow into response and status in viewModelScope. Error messages come from
 * resourceProvider, and language is read from preferences once, at construction.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.add_community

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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import helpers.isValidEmail
import helpers.isValidPhone
import java.util.ArrayList
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.AuthRepository

@HiltViewModel
class AddCommunityViewModel @Inject constructor(
    analytics: AnalyticsLogger,
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository
): ViewModel() {

    /**
     * Read only once here; a later change to the stored preference does not update this state.
     */
    val language: MutableState<Language> = mutableStateOf(preferenceHelper.selectedLanguage)

    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)

    /**
     * The input fields start empty; the validators below read them and write them back.
     */
    val name: MutableState<String> = mutableStateOf("")
    val title: MutableState<String> = mutableStateOf("")
    val phone: MutableState<String> = mutableStateOf("")
    val email: MutableState<String> = mutableStateOf("")
    val compound: MutableState<String> = mutableStateOf("")
    val location: MutableState<String> = mutableStateOf("")
    val description  : MutableState<String> = mutableStateOf("")
    val agreed: MutableState<Boolean> = mutableStateOf(false)


    /**
     * In each error pair, first is true when the field is invalid and second holds the message to
     * show; a valid field is (false, "").
     */
    val nameError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val titleError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))

    val phoneError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val emailError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val compoundError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val locationError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))

    val descriptionError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    /**
     * Every validate call appends one entry, with true meaning that field failed.
     */
    val validationResults: ArrayList<Boolean> = arrayListOf()

    val request = ContactUsRequestModel()

    init {
        // Runs once per ViewModel instance, so the event is logged once per screen lifetime rather
        // than once per submission.
        analytics.logEvent("Request a quote", "Contact Us")
    }

    /**
     * Stays null until the repository flow emits its first result.
     */
    val response: MutableState<Resource<com.garnolio.icommunity.domain.common.Status>?> = mutableStateOf(null)


    fun validateName(){
        // isEmpty does not trim, so a value of only spaces passes this check.
        nameError.value = if(name.value.isEmpty()) Pair(true, resourceProvider.getString(R.string.contact_us_name_required)) else Pair(false, "")
        validationResults.add(nameError.value.first)
    }

    fun validateTitle(){
        titleError.value = if(title.value.isEmpty()) Pair(true, resourceProvider.getString(R.string.contact_us_title_required)) else Pair(false, "")
        validationResults.add(titleError.value.first)
    }


    /**
     * The cases are checked in order: empty, then format, so an empty value gets the required
     * message, not the format one.
     */
    fun validatePhone(){
        phoneError.value = when {
            phone.value.isEmpty() -> {
                Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
            }
            // Only a trimmed, lowercased copy is checked; the stored value itself is not trimmed.
            phone.value.lowercase(Locale.ROOT).trim().isValidPhone().not() -> {
                Pair(true, resourceProvider.getString(R.string.contact_us_contact_number_required))
            }
            else -> {
                // Removes one leading zero from a valid number, for example "0123" becomes "123",
                // and writes it back into the phone state.
                if(phone.value.first() == '0')  phone.value = phone.value.substring(1, phone.value.length)
                Pair(false, "")
            }
        }
        validationResults.add(phoneError.value.first)
    }


    fun validateEmail(){
        emailError.value = when {
            email.value.isEmpty() -> {
                Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
            }
            // As with phone, the format check runs on a trimmed, lowercased copy, and the stored
            // email is left unchanged.
            email.value.lowercase(Locale.ROOT).trim().isValidEmail().not() -> {
                Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
            }
            else -> {
                Pair(false, "")
            }
        }
        validationResults.add(emailError.value.first)
    }

    fun validateCompound(){
        compoundError.value = if(compound.value.isEmpty()) Pair(true, resourceProvider.getString(R.string.contact_us_my_compound_required)) else Pair(false, "")
        validationResults.add(compoundError.value.first)
    }

    fun validateLocation(){
        locationError.value = if(location.value.isEmpty()) Pair(true, resourceProvider.getString(R.string.contact_us_my_location_required)) else Pair(false, "")
        validationResults.add(locationError.value.first)
    }

    /**
     * Returns at once; the request runs in viewModelScope and is cancelled if the ViewModel is
     * cleared.
     */
    fun onTriggerEvent() {
        viewModelScope.launch {
            sendContactUsRequest()
        }
    }

    // Collects the request results into the response and status states
    private suspend fun sendContactUsRequest() {
        // launchIn starts a separate collecting coroutine, so this function returns before any
        // result arrives. For each emission, response is set before status.
        repository.contactUs(request).onEach { result ->
            response.value = result
            status.value = result.status
        }.launchIn(viewModelScope)
    }


}
