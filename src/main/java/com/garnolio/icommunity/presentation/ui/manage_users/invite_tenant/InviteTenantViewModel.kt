/*
 * Holds the form state for inviting a tenant to a property and sends add or remove requests
 * through the repository. The text fields and their error pairs are Compose states that the screen
 * reads and writes. Each validate method checks one field, stores a flag-and-message pair and
 * appends the flag to validationErrors. onTriggerEvent launches a coroutine in viewModelScope and
 * routes the event to a private method. That method collects the repository flow, copying each
 * emitted Resource into a LiveData and its status into status.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R

import management.BadgeRepository

import ec.TenantEvent

import app.analytics.AnalyticsLogger

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import resource.Resource

import datetime.DateAndTimeUtils
import oh.ToolbarUtils

class InviteTenantViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    private val repository: BadgeRepository,
    val resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    val dateAndTimeUtils: DateAndTimeUtils,
    val analytics: AnalyticsLogger
) : ViewModel() {

    /**
     * Read once from preferenceHelper when the ViewModel is constructed.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    val status: MutableState<com.garnolio.icommunity.utils.Status?> =
        mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)

    /**
     * Backed by SavedStateHandle under the key propertyItem, so it survives process recreation.
     * When nothing is stored there, an empty PropertyItem() is used.
     */
    val propertyItem = savedStateHandle.getLiveData("propertyItem", PropertyItem())

    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val email = mutableStateOf("")
    val phoneCode = mutableStateOf("")
    val phone = mutableStateOf("")
    val country = mutableStateOf("")
    val role = mutableStateOf("")
    val submitting = mutableStateOf(false)

    /**
     * Each error state pairs whether the field is invalid with the message to show. A valid field
     * holds false and an empty string.
     */
    val firstNameError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val lastNameError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val emailError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val phoneError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val countryError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val unit: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))

    /**
     * Each validate call appends one entry, where true means that field failed. Entries are only
     * appended here, so validating the same field twice leaves two entries.
     */
    val validationErrors = arrayListOf<Boolean>()
    var pendingRequestId = ""
    var lastRequestKey = ""

    val addTenantResult = MutableLiveData<Resource<Status>?>(null)

    private val removeTenantResult = MutableLiveData<Resource<Status>?>(null)

    private suspend fun addTenant(model: InviteRequestModel) {
        // launchIn starts a separate collecting job in viewModelScope and returns at once, so this
        // function does not wait for the request to finish.
        repository.addTenant(model)
            .onEach {
                // Each emission overwrites both the result LiveData and the shared status, so
                // observers only see the latest one.
                addTenantResult.value = it
                status.value = it.status
            }.launchIn(viewModelScope)
    }

    private suspend fun removePendingTenantUser(model: InviteRequestModel) {
        repository.removePendingTenantUser(model)
            .onEach {
                removeTenantResult.value = it
                // status is shared with addTenant, so the flow that emits last decides what status
                // holds.
                status.value = it.status
            }.launchIn(viewModelScope)
    }

    /**
     * Both events expect a non-null model, which is passed straight to the matching repository
     * call.
     */
    fun onTriggerEvent(event: TenantEvent, model: InviteRequestModel?) {
        viewModelScope.launch {
            when (event) {
                TenantEvent.AddTenant -> {
                    addTenant(model!!)
                }

                TenantEvent.RemovePendingTenantUser -> {
                    removePendingTenantUser(model!!)
                }
            }
        }
    }

    fun validateEmail() {
        // The checks run in order: an empty field gets the required message, and the format check
        // runs only when text is present.
        emailError.value = when {
            email.value.isEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_required)
            )

            // A lowercased, trimmed copy is checked, while email.value itself stays unchanged.
            !ToolbarUtils.isValidEmail(email.value.lowercase(Locale.ROOT).trim()) -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_format)
            )

            else -> Pair(false, "")
        }
        validationErrors.add(emailError.value.first)
    }

    fun validateFirstName() {
        firstNameError.value = when {
            firstName.value.isEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_first_name_required)
            )

            else -> Pair(false, "")
        }
        validationErrors.add(firstNameError.value.first)
    }

    fun validateLastName() {
        lastNameError.value = when {
            lastName.value.isEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_last_name_required)
            )

            else -> Pair(false, "")
        }
        validationErrors.add(lastNameError.value.first)
    }

    fun validatePhone() {
        phoneError.value = when {
            phone.value.isEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_required)
            )

            // As with email, a trimmed copy is validated, but the trunk-zero test below reads the
            // raw value. A leading space therefore keeps the zero.
            !ToolbarUtils.isValidPhone(phone.value.lowercase(Locale.ROOT).trim()) -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_format)
            )

            else -> {
                // Drop a leading trunk zero from a valid number
                if (phone.value[0] == '0')
                    // For example, a valid 0712345678 becomes 712345678. The shortened value is
                    // written back into phone.value, so a later validatePhone call checks the
                    // shortened number.
                    phone.value = phone.value.substring(1, phone.value.length)
                Pair(false, "")
            }
        }
        // The flag is recorded after any trunk zero has been removed. Only invalid input adds
        // true.
        validationErrors.add(phoneError.value.first)
    }
}
