package com.garnolio.icommunity.presentation.ui.authentication.authentication_code

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AuthRepository
import resource.Resource

/**
 *view model for authentication code screen
 */
@HiltViewModel
class AuthenticationCodeViewModel
/**
 * Hilt supplies these dependencies; collections started in viewModelScope end when this view model
 * is cleared.
 */
@Inject constructor(
    val analytics: AnalyticsLogger,
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val repository: AuthRepository
) : ViewModel() {

    // Read once at construction; a language change made later in preferences is not reflected
    // here.
    val selectedLanguage = mutableStateOf(
        preferenceHelper.selectedLanguage
    )

    // for tracking if the operation was successful or not
    val status = mutableStateOf(Status.DEFAULT)

    //the auth_code entered by the user
    val authenticationCode = mutableStateOf(value = "")
    /**
     * if the view is loading new content
     */
    val isLoading = mutableStateOf(false)

    /**
     * if the resend button is enabled
     */
    val isResendEnabled = mutableStateOf(value = false)

    /**
     * milliseconds for 60 seconds
     */
    private val sixtySeconds = (60 * 1000).toLong()

    /**
     * the countdown timer value
     */
    val countdownMillis = mutableStateOf(
        value = sixtySeconds
        )

    /**
     * a second state that also starts at sixty seconds
     */
    private val countdownResetMillis = mutableStateOf(value = sixtySeconds)

    /**
     * response from the server upon validating the code
     */
    val validationResponse =mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    /**
     * users email
     */
    var email: String = ""

    /**
     * users phone number
     */
    var phoneNumber: String = ""

    /**
     * Sends the code to the repository and publishes each response and its status
     *
     * @param code -the code to be verified
     */
    fun validateAuthenticationCodeRequest(code: String) {
        // Each call starts a new collection, and earlier ones are not cancelled, so a quick second
        // submit can leave two flows writing to the same state; the last emission from either
        // wins.
        viewModelScope.launch {
            // validationResponse is set before status, so an observer reacting to status already
            // sees the matching response.
            repository.sendAuthenticationCodeRequest(code).onEach {
                validationResponse.value = it
                status.value = it.status
            }.launchIn(viewModelScope)
        }
    }
    }
