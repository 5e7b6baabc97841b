/*
 * Holds the Compose state for a forgot-password screen and sends the reset request. onTriggerEvent
 * starts sendForgotPassword in viewModelScope. sendForgotPassword collects the repository flow and
 * copies each emitted response into forgotPasswordResult and status for the UI to observe.
 * validateEmail is independent of the request: it checks the email state, stores a flag and
 * message pair in emailValidation, and appends the flag to emailValidityLog.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_password

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import repository.AuthRepository
import oh.ToolbarUtils
import javax.inject.Inject

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
        preferenceHelper: PreferenceHelper,
        val repository: AuthRepository,
        val resourceProvider: ResourceProvider,
        val analytics: AnalyticsLogger,
) : ViewModel() {

    /**
     * View model states
     * */

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    /**
     * Mirrors the status of the latest emitted response and stays DEFAULT until the first emission
     * arrives.
     */
    val status = mutableStateOf(Status.DEFAULT)

    val isLoading = mutableStateOf(false)

    val email = mutableStateOf("")

    /**
     * The first value is true when the email is invalid, and the second is the message to show; it
     * starts as valid with no message before any check runs.
     */
    val emailValidation = mutableStateOf(Pair(false, ""))

    // Result of every validation run (true = invalid)
    val emailValidityLog = arrayListOf<Boolean>()

    /**
     * Passed unchanged to forgetPassword; nothing in this class fills it from the email state.
     */
    val signInRequest = SignInRequestModel()

    /**
     * Null until the repository flow emits its first response.
     */
    val forgotPasswordResult = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    /**
     * The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun onTriggerEvent() {
        viewModelScope.launch {
            sendForgotPassword()
        }
    }

    /**
     * Does not wait for a result, because launchIn starts a separate collection job and returns.
     * Each call adds another collector whose emissions overwrite the same two states.
     */
    suspend fun sendForgotPassword() {
        repository.forgetPassword(signInRequest)
                .onEach { response ->
                    forgotPasswordResult.value = response
                    status.value = response.status
                }.launchIn(viewModelScope)
    }

    fun validateEmail() {
        // The empty case is checked first, so the required message wins over the format message; a
        // whitespace-only value is not empty and falls through to the format check.
        emailValidation.value = if (email.value.isEmpty()) {
            Pair(
                    true,
                    resourceProvider.getString(R.string.register_owner_email_required)
            )
        } else {
            if (ToolbarUtils.isValidEmail(email.value.lowercase().trim())) {
                Pair(false, "")
            } else {
                Pair(
                        true,
                        resourceProvider.getString(R.string.register_owner_email_format)
                )
            }
        }

        // Adds one entry for each call, including repeated checks of the same value.
        emailValidityLog.add(emailValidation.value.first)
    }
}
