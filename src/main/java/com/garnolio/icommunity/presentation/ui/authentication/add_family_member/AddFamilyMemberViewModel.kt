/*
 * Holds the Compose state and validation for a form that invites a secondary member: name, email
 * and phone fields, each with an error state that a validate method sets from the current text.
 * Each validate call also appends its field's error flag to a shared list, so a caller can check
 * whether any field failed before sending. Sending runs the repository's invite flow on the
 * ViewModel's scope and copies each emitted result into observable state, so the screen reacts to
 * loading, success or error without waiting on the call.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_family_member

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.InviteSecondaryMemberRequestModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.AuthRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import app.analytics.AnalyticsLogger
import oh.ToolbarUtils
import java.util.ArrayList
import javax.inject.Inject

@HiltViewModel
class AddFamilyMemberViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    private val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger
) : ViewModel() {

    /**
     * Read from preferences once, when the ViewModel is built; later preference changes reach this
     * state only if it is set again.
     */
    val language: MutableState<Language> = mutableStateOf(preferenceHelper.selectedLanguage)
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)
    val firstName: MutableState<String> = mutableStateOf("")
    val lastName: MutableState<String> = mutableStateOf("")
    val email: MutableState<String> = mutableStateOf("")
    val phone: MutableState<String> = mutableStateOf("")
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Each error state pairs a flag that is true when the field fails with the message to show;
     * the message is empty when the field is valid.
     */
    val firstNameError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val lastNameError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val emailError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val phoneError: MutableState<Pair<Boolean, String>> = mutableStateOf(Pair(false, ""))
    val relationship: MutableState<String> = mutableStateOf("")
    /**
     * Each validate call appends one entry and no method here removes any, so a true anywhere
     * means some check failed since the list was last emptied.
     */
    val validationResults: ArrayList<Boolean> = ArrayList()

    /**
     * The invite sends whatever this holds at call time; no method here copies the form fields
     * into it, so the caller must fill it first.
     */
    var request = InviteSecondaryMemberRequestModel()

    /**
     * Stays null until the invite flow emits its first result.
     */
    val response: MutableState<Resource<com.garnolio.icommunity.domain.common.Status>?> = mutableStateOf(null)

    fun validateEmail() {
        emailError.value = when {
            email.value.isEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_required)
            )
            // Lowercasing and trimming apply only to the check; email.value keeps the text as
            // typed.
            ToolbarUtils.isValidEmail(email.value.lowercase().trim()) -> Pair(false, "")
            else -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_format)
            )
        }
        // Adds true when the email is empty or badly formed, false when it passed.
        validationResults.add(emailError.value.first)
    }

    fun validateFirstName() {
        firstNameError.value = when (firstName.value.isEmpty()) {
            true -> Pair(true, resourceProvider.getString(R.string.register_owner_first_name_required))
            else -> Pair(false, "")
        }
        validationResults.add(firstNameError.value.first)
    }

    fun validateLastName() {
        lastNameError.value = when (lastName.value.isEmpty()) {
            true -> Pair(true, resourceProvider.getString(R.string.register_owner_last_name_required))
            else -> Pair(false, "")
        }
        validationResults.add(lastNameError.value.first)
    }

    fun validatePhone() {
        phoneError.value = when {
            phone.value.isEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_required)
            )
            // The check uses the trimmed, lowercased text, but the zero test and the cut act on
            // the raw value: "0712345678" passes and is stored as "712345678", and each call
            // removes at most one leading zero.
            ToolbarUtils.isValidPhone(phone.value.lowercase().trim()) -> {
                // A valid number is stored without its leading zero
                if (phone.value.elementAt(0) == '0') {
                    phone.value = phone.value.substring(
                        1,
                        phone.value.length
                    )
                }
                Pair(false, "")
            }
            else -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_format)
            )
        }
        validationResults.add(phoneError.value.first)
    }


    /**
     * Returns as soon as collection is launched, not when the request finishes; results arrive
     * only through response and status, and collection ends when viewModelScope is cancelled.
     */
    suspend fun sendSecondaryMemberRequest() {
        repository.inviteSecondaryMember(request).onEach {
            // Each emission, such as a loading state followed by success or error, overwrites both
            // values, so they always reflect the latest result.
            response.value = it
            status.value = it.status
        }
            .launchIn(viewModelScope)
    }
}
