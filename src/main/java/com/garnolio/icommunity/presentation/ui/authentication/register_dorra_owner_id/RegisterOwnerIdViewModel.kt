/*
 * Holds the state of the owner ID registration screen and sends its check request. Compose state
 * holds the passport and phone inputs, their errors, loading, the dialog flag and the request
 * result. The validate methods set an error pair from the current input and append its flag to a
 * shared list. onTriggerEvent starts the repository check, and each emitted Resource updates
 * registerResponse and requestStatus.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_id

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.DorraCheckId
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import repository.AuthRepository
import oh.ToolbarUtils

@HiltViewModel
class RegisterOwnerIdViewModel @Inject constructor(preferenceHelper: PreferenceHelper,
                                                   private val repository: AuthRepository,
                                                   val resourceProvider: ResourceProvider,
                                                   val analytics: AnalyticsLogger,
                                                   savedStateHandle: SavedStateHandle) : ViewModel() {


    /**
     * Both are read from the SavedStateHandle under these keys, so the values survive process
     * recreation. The default applies when the key is absent.
     */
    val communityId = savedStateHandle.getLiveData<String>("communityId", String())
    val communityName = savedStateHandle.getLiveData<String>("communityName", String())

    /*Current selected language*/
    var selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    /*User inputs variables */
    var passportNumber = mutableStateOf("")
    var phoneNumber = mutableStateOf("")

    /*UI visibility variables */
    var isLoading = mutableStateOf(false)

    /*UI validation variables */
    var passportNumberError = mutableStateOf(Pair(false, ""))
    var phoneNumberError = mutableStateOf(Pair(false, ""))

    /**
     * The request sends these plain strings, not the phoneNumber and passportNumber states, so
     * they must be filled in before SendRegisterRequest is triggered.
     */
    var phoneNumberValue = ""
    var passportNumberValue = ""


    /**
     * The message and button text of the screen's dialog; not read by any code in this class.
     */
    var lastPhoneNumber = ""
    var lastPassportNumber = ""

    var showTermsAndConditionDialog = mutableStateOf(false)


    /**
     * Each validate call appends that field's error flag, where true means invalid. Nothing in
     * this class clears the list.
     */
    var validationResults = arrayListOf<Boolean>()

    /*Request variables */
    var requestStatus = mutableStateOf(Status.DEFAULT)
    /**
     * Stays null until the first emission of a check request, then holds the latest Resource.
     */
    var registerResponse = mutableStateOf<Resource<DorraCheckId>?>(null)


    /*Validate and handle passport number user input*/
    fun validatePassportNumber() {
        // The Pair holds an error flag first and a message second. For example, an empty input
        // gives (true, the required message), and any non-empty input gives (false, "").
        passportNumberError.value = if (passportNumber.value.isEmpty()) Pair(true, resourceProvider.getString(R.string.register_owner_id_passport_number_required))
        else Pair(false, "")
        validationResults.add(passportNumberError.value.first)
    }

    /*Validate and handle phone number user input*/
    fun validatePhoneNumber() {
        // The empty check runs first, so blank input shows the required message and never reaches
        // the format check. The format check is given the lowercased, trimmed text.
        phoneNumberError.value = if (phoneNumber.value.isEmpty()) Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
        else if (!ToolbarUtils.isValidPhone(phoneNumber.value.lowercase(Locale.ROOT).trim())) Pair(true, resourceProvider.getString(R.string.register_owner_phone_format))
        else Pair(false, "")
        validationResults.add(phoneNumberError.value.first)
    }




    private suspend fun sendOwnerRegisterRequest() {
        // launchIn starts the collection as its own job in viewModelScope, so this returns at
        // once. The collection is cancelled when the ViewModel is cleared.
        repository.checkIdDorra(passportNumberValue, phoneNumberValue, communityId.value.toString())
            .onEach {
                // Each emission replaces the whole response and copies its status, so the UI
                // always reflects the latest state.
                registerResponse.value = it
                requestStatus.value = it.status
            }
            .launchIn(viewModelScope)
    }


    fun onTriggerEvent(event: RegisterEvent) {
        viewModelScope.launch {
            when (event) {
                // Only SendRegisterRequest has an action; every other RegisterEvent is ignored
                // here.
                RegisterEvent.SendRegisterRequest -> sendOwnerRegisterRequest()
                else -> {}
            }
        }
    }
}
